/*
 * Stand-in for the androidx.viewbinding library, which no registry here serves: only the member
 * that the generated bindings of this app call.
 */
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one layout; getRoot gives the layout's root view. */
public interface ViewBinding {
    View getRoot();
}
