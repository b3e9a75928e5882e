/*
 * Holds two lists in static fields that live as long as the process, so one screen can set a list
 * and a later one can read it. Getters return the stored list itself, and setters replace it by
 * plain assignment.
 */
package xeus.pnn.timbre.util;

import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.entity.SaveVideo;
import xeus.pnn.timbre.entity.VideoShelf;

/**
 * The lists handed from one screen to the next.
 */
public class ListCache {
    private static List<VideoShelf> mVShelfList = new ArrayList<>();
    private static List<SaveVideo> mLibarList = new ArrayList<>();

    public static List<VideoShelf> getmVShelfList() {
        return mVShelfList;
    }

    public static void setmVShelfList(List<VideoShelf> list) {
        mVShelfList = list;
    }

    public static List<SaveVideo> getmLibarList() {
        return mLibarList;
    }

    public static void setmLibarList(List<SaveVideo> list) {
        mLibarList = list;
    }
}
