/*
 * Read-only id, title, announcement text and a seen flag; seen is a primitive boolean, so a notice
 * without it reads false, that is, unseen.
 */
package com.dalveno.generic.dto;

/** A notice in the user's notice list, and whether the user has seen it. */
public class MyNoticeListDTO {
    private Long id;
    private String title;
    private String announcement;
    private boolean seen;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public boolean isSeen() {
        return seen;
    }
}
