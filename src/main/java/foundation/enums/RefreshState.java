/*
 * Tells list-loading code which kind of load is in progress.
 */
package foundation.enums;

/** What a list is loading: the first page, a pull-to-refresh or the next page. */
public enum RefreshState {
    LS_INIT, LS_Refresh, LS_LoadMore
}
