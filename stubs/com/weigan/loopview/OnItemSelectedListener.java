// Stand-in for the wheel picker library's selection listener, which the registry does not serve.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
