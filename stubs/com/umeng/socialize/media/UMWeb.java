package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's web page to share: its address, title and description make the
 * text that the share hands on; the thumbnail is taken and used for nothing.
 */
public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The title, description and address, one a line (those that are set). */
    public String text() {
        StringBuilder out = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && !part.isEmpty()) {
                out.append(out.length() > 0 ? "\n" : "").append(part);
            }
        }
        return out.toString();
    }
}
