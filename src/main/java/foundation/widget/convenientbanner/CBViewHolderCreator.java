/*
 * Factory that ConvenientBanner calls for a fresh Holder each time it builds a page.
 */
package foundation.widget.convenientbanner;

/**
 * Makes a new Holder for each page of a ConvenientBanner.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
