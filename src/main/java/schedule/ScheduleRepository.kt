package schedule

/** The catalogue's schedules, as di3 binds them; no caller reads one yet. */
interface ScheduleRepository
