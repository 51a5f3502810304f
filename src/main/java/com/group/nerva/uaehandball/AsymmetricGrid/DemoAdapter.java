package com.group.nerva.uaehandball.AsymmetricGrid;

import android.widget.ListAdapter;

/**
 * The data adapter of the home screen's category grid.
 */
public interface DemoAdapter extends ListAdapter {
}
