package com.braviza.vfitpro.entity.device;

/**
 * A notice (call, message, app notification) to forward to the watch.
 */
public class NoticeContent {
    /**
     * Kind of notice as an int code; the codes are not defined in this class.
     */
    private int attribute;
    private String content;

    public NoticeContent() {
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
