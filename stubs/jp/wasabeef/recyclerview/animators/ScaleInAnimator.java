// Stand-in for jp.wasabeef:recyclerview-animators' ScaleInAnimator (only androidx builds are served):
// hands on to recyclerview-v7's DefaultItemAnimator.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Items animate as in DefaultItemAnimator instead of scaling in as the library's animator does.
 */
public class ScaleInAnimator extends DefaultItemAnimator {
}
