/*
 * Groups an engagement's check-out request as static nested classes, so they are built without any
 * Engagement instance. A check-out carries a guid, the engagement id, the coordinates, the visit
 * type id and one VisitTypeFieldDto per field of that type, each pairing a field info id with its
 * entered value as text. Every member is a setter, so a caller fills a request field by field and
 * hands it on whole.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * The requests of a customer engagement.
 */
public class Engagement {
    /** Closes an engagement: where it was checked out, with the visit type's fields. */
    public static class EngagementCheckOutRequestDto {
        /**
         * Stored exactly as the caller gives it; the class never generates or checks it.
         */
        private String guid;
        private Long engagementId;
        private Double latitude;
        private Double longitude;
        private Long visitTypeId;
        /**
         * The setter keeps the caller's list itself, not a copy, so entries added to that list
         * later show up in this request too.
         */
        private List<VisitTypeFieldDto> visitTypeFields;

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setEngagementId(Long engagementId) {
            this.engagementId = engagementId;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setVisitTypeId(Long visitTypeId) {
            this.visitTypeId = visitTypeId;
        }

        public void setVisitTypeFields(List<VisitTypeFieldDto> visitTypeFields) {
            this.visitTypeFields = visitTypeFields;
        }

        /** The value entered for one field of the visit type. */
        public static class VisitTypeFieldDto {
            private Long fieldInfoId;
            /**
             * Kept as text whatever the field's kind, so numbers or dates must be formatted before
             * setting.
             */
            private String fieldValue;

            public void setFieldInfoId(Long fieldInfoId) {
                this.fieldInfoId = fieldInfoId;
            }

            public void setFieldValue(String fieldValue) {
                this.fieldValue = fieldValue;
            }
        }
    }
}
