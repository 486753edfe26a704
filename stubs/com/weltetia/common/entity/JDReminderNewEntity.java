// Stand-in for the host app's SDK (not available here): one reminder for a future event, made by its builder.
package com.weltetia.common.entity;

public class JDReminderNewEntity {
    public String businessType;
    public String businessName;
    public String identificationId;
    public String title;
    /**
     * Start time of the event, epoch millis.
     */
    public Long startTime;
    /**
     * The jump (JSON text) to run when the reminder fires.
     */
    public String jump;

    public static final class ReminderBuilder {
        final JDReminderNewEntity entity = new JDReminderNewEntity();

        public ReminderBuilder(String businessType, String businessName, String identificationId,
                               String title, Long startTime, String jump) {
            entity.businessType = businessType;
            entity.businessName = businessName;
            entity.identificationId = identificationId;
            entity.title = title;
            entity.startTime = startTime;
            entity.jump = jump;
        }

        public JDReminderNewEntity build() {
            return entity;
        }
    }
}
