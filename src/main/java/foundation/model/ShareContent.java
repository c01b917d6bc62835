/*
 * Holds the fields of one share.
 */
package foundation.model;

/** What a share carries: title, text, link and image. */
public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
