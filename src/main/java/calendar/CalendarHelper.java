/*
 * Adds an event with a 15-minute alert reminder to the device calendar through the
 * CalendarContract provider. addEvent checks both calendar permissions, then picks a calendar with
 * findCalendarId and inserts the event with insertEvent. It then passes the event URI that comes
 * back to addReminder, which takes the event id from that URI. addScheduleEvent feeds a
 * LiveSchedule into addEvent, using the app name as the location.
 */
package calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import ar.onvideo.R;

import app.log2.PayTvLogger;
import app.util.ContentRepository;

import com.melvero.mca.gvpclient.model.app.LiveSchedule;

import java.util.TimeZone;

import permission.PermissionManager;

public class CalendarHelper {

    /**
     * Column order matters: findCalendarId reads index 0 as the id, 1 as the display name and 2 as
     * the primary flag.
     */
    private static final String[] CALENDAR_PROJECTION = new String[]{
            Calendars._ID,
            Calendars.CALENDAR_DISPLAY_NAME,
            Calendars.IS_PRIMARY
    };

    /**
     * startTime and endTime are treated as seconds and multiplied by 1000, because DTSTART and
     * DTEND hold milliseconds. Example: a start of 60 is stored as 60000.
     */
    private static Uri insertEvent(ContentResolver contentResolver, long startTime, long endTime, String eventTitle, String eventDescription, String eventLocation, int calendarId) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, eventTitle);
        values.put(Events.DESCRIPTION, eventDescription);
        values.put(Events.EVENT_LOCATION, eventLocation);
        values.put(Events.DTSTART, startTime * 1000L);
        values.put(Events.DTEND, endTime * 1000L);
        // The event is timed rather than all-day. HAS_ALARM is set because addReminder attaches a
        // reminder next, and the device's default zone is recorded as the event's zone.
        values.put(Events.ALL_DAY, 0);
        values.put(Events.HAS_ALARM, 1);
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = Events.CONTENT_URI;
        PayTvLogger.INSTANCE.debug("[createEvent] " + values);
        // addReminder treats a null result here as a failed insert.
        return contentResolver.insert(uri, values);
    }

    public static void addEvent(Context context, long startTime, long endTime, String eventTitle, String eventDescription, String eventLocation) {
        PermissionManager permissionManager = ContentRepository.getPermissionManager();
        // Both permissions are needed, because findCalendarId reads the calendars and the two
        // inserts write to them.
        if (permissionManager.hasWriteCalendar() && permissionManager.hasReadCalendar()) {
            ContentResolver contentResolver = context.getContentResolver();
            // The steps run in this order because each needs the one before: the calendar id to
            // insert the event, and the event's URI to attach the reminder.
            addReminder(contentResolver, insertEvent(contentResolver, startTime, endTime, eventTitle, eventDescription, eventLocation, findCalendarId(contentResolver)));
        } else {
            PayTvLogger.INSTANCE.warn("[createEvent]: permissions not granted!");
        }
    }

    public static void addScheduleEvent(Context context, LiveSchedule schedule) {
        // The app's name serves as the event location.
        String eventLocation = context.getString(R.string.app_name);
        CalendarHelper.addEvent(context, schedule.startTime, schedule.endTime, schedule.name, schedule.shortDescription, eventLocation);
    }

    private static void addReminder(ContentResolver cr, Uri eventUri) {
        if (eventUri == null) {
            PayTvLogger.INSTANCE.warn("[createReminder]: event was not inserted");
            return;
        }
        // The event URI ends in the new row id. parseLong throws NumberFormatException if that
        // last segment is not a number.
        long eventID = Long.parseLong(eventUri.getLastPathSegment());
        ContentValues values = new ContentValues();
        // The reminder fires 15 minutes before the start and is shown as an alert.
        values.put(Reminders.MINUTES, "15");
        values.put(Reminders.EVENT_ID, eventID);
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        PayTvLogger.INSTANCE.debug("[createReminder] " + values);
        cr.insert(Reminders.CONTENT_URI, values);
    }

    // Returns the primary calendar's id, else the last one listed, or 1 when none is found.
    private static int findCalendarId(ContentResolver cr) {
        int calendarId = 1;
        Cursor managedCursor = cr.query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, "", new String[]{}, "");
        if (managedCursor != null && managedCursor.moveToFirst()) {
            String calName;
            long callID;
            String isPrimary;
            // The outer loop runs only once. The inner do-while returns at the first row whose
            // IS_PRIMARY reads "1"; if none does, it leaves the loop after the last row and
            // returns that row's id. Example: rows (3,"0"),(5,"1") give 5, and rows
            // (3,"0"),(4,"0") give 4.
            while (true) {
                do {
                    calName = managedCursor.getString(1);
                    callID = managedCursor.getLong(0);
                    isPrimary = managedCursor.getString(2);
                    PayTvLogger.INSTANCE.debug("Calendar Id :  " + callID + " : " + calName + " : " + isPrimary);
                    if (isPrimary != null && isPrimary.equals("1")) {
                        managedCursor.close();
                        // The id is narrowed from long to int, since insertEvent takes an int
                        // calendar id.
                        return (int) callID;
                    }
                } while (managedCursor.moveToNext());
                managedCursor.close();
                return (int) callID;
            }
        }
        // Reached only when the cursor is null or has no rows, so the default of 1 is returned.
        if (managedCursor != null) {
            managedCursor.close();
        }
        return calendarId;
    }

}
