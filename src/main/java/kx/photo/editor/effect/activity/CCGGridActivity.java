/*
 * A subclass with no members; all behaviour comes from GridEditActivity.
 */
package kx.photo.editor.effect.activity;

import fz.com.gridlibrary.grid.GridEditActivity;

public class CCGGridActivity extends GridEditActivity {
}
