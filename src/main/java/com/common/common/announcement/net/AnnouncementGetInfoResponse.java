/*
 * Gson fills the private fields by matching their names to JSON keys, so renaming a field breaks
 * parsing. A missing object leaves its getter null, and a missing clickBehavior leaves 0, which is
 * neither 1 nor 2.
 */
package com.common.common.announcement.net;

/**
 * The announcement server's answer (read by Gson): data.announcementInfoDTO.clickBehavior, 1 to
 * close the game and 2 to keep it open when the announcement is closed.
 */
public class AnnouncementGetInfoResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private AnnouncementInfoDTO announcementInfoDTO;

        public AnnouncementInfoDTO getAnnouncementInfoDTO() {
            return announcementInfoDTO;
        }
    }

    public static class AnnouncementInfoDTO {
        private int clickBehavior;

        public int getClickBehavior() {
            return clickBehavior;
        }
    }
}
