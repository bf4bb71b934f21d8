package com.dralarel.doctor.units.exer_chapter.model;

/**
 * Posted on the EventBus when a share from a web page succeeds: the chapter with this number
 * (the page's cno) is unlocked.
 */
public class BlockEvent {
    public String cno;

    public BlockEvent(String cno) {
        this.cno = cno;
    }
}
