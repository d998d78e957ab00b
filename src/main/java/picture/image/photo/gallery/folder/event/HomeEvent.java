/*
 * Message that does not change after construction; the tag names the action, e.g.
 * "gridpick_onItemClick" with the album's name as message and its photos as list.
 */
package picture.image.photo.gallery.folder.event;

import java.util.ArrayList;

import picture.image.photo.gallery.folder.models.MediaItem;

/**
 * EventBus message between the gallery screens: a tag, a text and a list of items.
 */
public class HomeEvent {
    private String tag;
    private String message;
    /**
     * The caller's list itself, so receivers see any later changes to it.
     */
    private ArrayList<MediaItem> tempList;

    public HomeEvent(String tag, String message, ArrayList<MediaItem> tempList) {
        this.tag = tag;
        this.message = message;
        this.tempList = tempList;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MediaItem> getTempList() {
        return tempList;
    }
}
