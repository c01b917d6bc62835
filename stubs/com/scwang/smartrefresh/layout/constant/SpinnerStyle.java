// Stand-in for the SmartRefreshLayout library's SpinnerStyle, which the registry does not serve:
// how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library also has Scale, FixedBehind, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    /** The header/footer slides in together with the content. */
    Translate
}
