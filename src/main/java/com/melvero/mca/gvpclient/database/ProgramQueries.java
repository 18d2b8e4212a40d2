/*
 * Builds SQLite query strings for the channel list, program listings, epg grid and recordings, and
 * stores them in public static fields. The fields stay null until initQueries runs. The channel
 * query unions one subquery per LiveChannelMode, each tagged with the mode text and a numeric sort
 * key, then filters which groups appear. channelsQuery, programsQuery, epgQuery and
 * epgWithChannelsQuery start at FROM and need a SELECT list in front of them. The program and epg
 * strings put a "?0" marker where a comparison operator belongs, so they cannot run until it is
 * replaced, and they also carry "?" parameters to bind.
 */
package com.melvero.mca.gvpclient.database;

import com.melvero.mca.gvpclient.model.LiveChannel;

/**
 * SQL queries over the local channel, program and recording tables
 */
public class ProgramQueries {

    public static String channelsQuery;
    public static String programJoinPvrQuery;
    public static String programsQuery;
    public static String epgQuery;
    public static String epgWithChannelsQuery;
    public static String pvrQuery;

    /**
     * "%023d" formats 0 as 23 zeros, each becomes "?,", and one final "?" is added, giving 24
     * placeholders. With no column list, the program table must have exactly 24 columns.
     */
    public static final String  INSERT_PROGRAM_SQL = "INSERT OR REPLACE INTO program VALUES ("+String.format("%023d", 0).replace("0", "?,") + "?" + ")";

    /**
     * Each builder only concatenates strings, so calling this again produces the same text.
     */
    protected static void initQueries() {
        channelsQuery = buildChannelsQuery();
        programJoinPvrQuery = buildProgramJoinPvrQuery();
        programsQuery = buildProgramsQuery();
        epgQuery = buildEpgQuery();
        epgWithChannelsQuery = buildEpgWithChannelsQuery();
        pvrQuery = buildPvrQuery();
    }

    /**
     * query of all channels
     */
    private static String buildChannelsQuery() {

        // The three subqueries read channels of the newest epg_version filtered by mode. The two
        // selects that follow have no FROM clause and carry only the mode and sort of their group.
        String subscribedPlayable = buildChannelSubquery(LiveChannel.LiveChannelMode.SUBSCRIBED_PLAYABLE);
        String nonSubscribed = buildChannelSubquery(LiveChannel.LiveChannelMode.NON_SUBSCRIBED);
        String subscribedUnplayable = buildChannelSubquery(LiveChannel.LiveChannelMode.SUBSCRIBED_NON_PLAYABLE);
        String subscribedUnplayableSelect = buildChannelSelect(LiveChannel.LiveChannelMode.SUBSCRIBED_NON_PLAYABLE, true);
        String nonSubscribedSelect = buildChannelSelect(LiveChannel.LiveChannelMode.NON_SUBSCRIBED, true);

        // Sorts groups by sort value (subscribed playable 0, subscribed non-playable 1,
        // non-subscribed 2), then by channel number within each group. This clause ends the last
        // union member, so SQLite applies it to the whole union.
        String orderBy = new StringBuilder()
                .append(" ORDER BY ").append("sort").append(" ")
                .append(" ASC").append(", ")
                .append("channel").append("_").append("channel_number").append(" ")
                .append(" ASC")
                .toString();

        // false leaves out the join with pvrrecording.
        return buildUnionSelect(subscribedPlayable, nonSubscribed, subscribedUnplayable, subscribedUnplayableSelect, nonSubscribedSelect, orderBy, false);
    }

    /**
     * query of all Programs
     */
    private static String buildProgramsQuery() {

        // Matches programs on air at the bound time. Start 100 and end 200 with both parameters
        // set to 150 pass, since 100<=150 and 200>150. With 200 they fail, because the end is
        // exclusive.
        String programQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + new StringBuilder()
                .append("program").append("_").append("start_time").append("<=").append("?").append(" AND ")
                .append("program").append("_").append("end_time").append(">").append("?").toString();

        // Adds a placeholder row for each requested channel that has programs in the view but none
        // matching programQuery. This keeps the channel in the result.
        String emptyValuesQuery = " SELECT " + ProgramTable.buildValuesRow(new StringBuilder().append("program").append("_").append("channel_id").toString())
                + ", " + PvrRecordingTable.getDefaultValues()
                + " FROM  (  SELECT  DISTINCT program_channel_id FROM epg_programs_view WHERE program_channel_id ?0  AND program_channel_id NOT  IN  (  SELECT  DISTINCT program_channel_id FROM  ( "
                + programQuery + " )  )  ) ";

        // Matches programs lying fully after the first bound value and ending by the second, with
        // start strictly greater and end less than or equal.
        String programAfterQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + new StringBuilder()
                .append("program").append("_").append("start_time").append(">").append("?").append(" AND ")
                .append("program").append("_").append("end_time").append("<=").append("?").toString();

        // UNION drops rows that are identical in every column, so the second copy of programQuery
        // adds no rows. It does add its own parameters and "?0" marker to those to fill, in
        // textual order.
        String query = " FROM  ( " + programQuery + " UNION " + emptyValuesQuery + " UNION " + programAfterQuery + " UNION " + programQuery + " )  AS PROGRAM";

        String orderBy = new StringBuilder()
                .append(" ORDER BY ").append("PROGRAM").append(".").append("program").append("_").append("channel_id").append(" ")
                .append(" ASC").append(", ")
                .append("PROGRAM").append(".").append("program").append("_").append("start_time").append(" ")
                .append(" ASC")
                .toString();

        query += orderBy;

        return query;
    }

    /**
     * query of all Programs joined with their recordings
     */
    private static String buildProgramJoinPvrQuery() {

        String orderBy = new StringBuilder()
                .append(" ORDER BY ").append("program").append("_").append("channel_id").append(" ")
                .append(" ASC").append(", ")
                .append("program").append("_").append("start_time").append(" ")
                .append(" ASC")
                .toString();

        // The first branch keeps every recording with hierarchy 1 and sets times to 1. The second
        // keeps hierarchy-0 recordings whose parent_id group has exactly one row, and in a one-row
        // group "*" is that row's values. Both branches put times first, so the UNION columns line
        // up.
        String selectPvr = new StringBuilder()
                .append(" SELECT ").append("1").append(" AS ").append("times").append(", ").append("*").append(" FROM ")
                .append("pvrrecording").append(" WHERE ").append("hierarchy").append("=").append("1")
                .append(" UNION ")
                .append(" SELECT ").append("*").append(" FROM ")
                .append(" ( ").append(" SELECT ").append(" COUNT ").append(" ( ").append("_id").append(" ) ")
                .append(" AS ").append("times").append(", ").append("*").append(" FROM ").append("pvrrecording").append(" WHERE ").append("hierarchy").append("=").append("0").append(" GROUP BY ").append("parent_id").append(" ) ")
                .append(" WHERE ").append("times").append("=").append("1")
                .toString();

        // This condition sits in the ON clause, not in WHERE. Programs of older epg versions still
        // appear, with null recording columns.
        String epgVersionWhere = new StringBuilder()
                .append("program").append(".").append("epg_version").append("=").append(" ( ")
                .append(" SELECT ").append(" MAX ").append(" ( ").append("epg_version").append(" ) ")
                .append(" FROM ").append("program").append(" ) ")
                .toString();

        String modeWhere = new StringBuilder()
                .append(" ( ")
                .append(" SELECT ").append("mode")
                .append(" FROM ").append("epg_channels_view")
                .append(" WHERE ").append("channel").append("_").append("_id")
                .append("=").append("program").append(".").append("channel_id")
                .append(" ) ")
                .append(" AS ").append("program").append(".").append("mode")
                .toString();

        // A recording matches by schedule_id. Otherwise it matches when the epg program id,
        // channel id and start time are all equal.
        String pvrJoinOn = " ON  (  ( program._id=pvrrecording.schedule_id )  OR  (  program.epg_program_id=pvrrecording.program_id "
                + " AND  program.channel_id=pvrrecording.channel_id "
                + " AND  program.start_time=pvrrecording.start_time  )  )  AND "
                + epgVersionWhere;

        // The LEFT JOIN keeps programs that have no recording.
        String query = " SELECT " + ProgramTable.getProjection() + ", " + PvrRecordingTable.getProjection()
                + " FROM program LEFT JOIN   ( " + selectPvr + " )  AS pvrrecording" + pvrJoinOn;

        query += orderBy;

        return query;
    }

    /**
     * query of the programs of the given channels airing in a time range,
     * plus a placeholder row for each given channel
     */
    private static String buildEpgQuery() {

        String programQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + new StringBuilder()
                .append("program").append("_").append("start_time").append("<=").append("?").append(" AND ")
                .append("program").append("_").append("end_time").append(">").append("?").toString();

        // One placeholder row per requested channel, taken from epg_channels_view; channel id -1
        // never gets one.
        String channelsQuery = " SELECT " + ProgramTable.buildValuesRow(new StringBuilder().append("channel").append("_").append("_id").toString(), "?")
                + ", " + PvrRecordingTable.getDefaultValues()
                + " FROM epg_channels_view WHERE channel__id ?0  AND channel__id!=-1";

        // A placeholder row differs from the program rows, so the UNION keeps one per channel
        // alongside that channel's programs.
        String unionQuery = " SELECT * FROM  ( " + programQuery + " )  UNION  SELECT * FROM  ( " + channelsQuery + " ) ";

        String query = " FROM  ( " + unionQuery + " )  AS EPG ";

        // Ties on channel and start time put the higher program _id first; for example, _id 9
        // comes before _id 3.
        query += buildEpgOrderBy();

        return query;
    }

    /**
     * query of the programs of the given channels airing in a time range,
     * the programs starting right when those end, and a placeholder row for each given channel
     */
    private static String buildEpgWithChannelsQuery() {

        StringBuilder querySB = new StringBuilder();

        String orderBy = buildEpgOrderBy();

        String programQuery = " SELECT * FROM epg_programs_view WHERE program_channel_id ?0  AND " + new StringBuilder()
                .append("program").append("_").append("start_time").append("<=").append("?").append(" AND ")
                .append("program").append("_").append("end_time").append(">").append("?").toString();

        String channelsQuery = " SELECT " + ProgramTable.buildValuesRow(new StringBuilder().append("channel").append("_").append("_id").toString(), "?") +
                ", " + PvrRecordingTable.getDefaultValues() + 
                " FROM epg_channels_view WHERE channel__id ?0  AND channel__id!=-1";

        // Adds, for each program on air, the program on the same channel that starts exactly when
        // it ends. If S runs 100–200, a P running 200–300 is included.
        String leftContentQuery = " SELECT  P.*  FROM epg_programs_view AS  P ,  ( " + programQuery + " )  AS  S" +
                " WHERE P.program_start_time=S.program_end_time" +
                " AND P.program_channel_id=S.program_channel_id";

        querySB.append(" FROM ")
               .append(" ( ")
                .append(programQuery)
                .append(" UNION ")
                .append(leftContentQuery)
                .append(" UNION ")
                .append(channelsQuery)
                .append(" ) ")
                .append(" AS ")
                .append("EPG")
                .append(" ")
                .append(orderBy);

        return querySB.toString();
    }

    private static String buildEpgOrderBy() {
        return new StringBuilder()
                .append(" ").append(" ORDER BY ").append("EPG").append(".").append("program").append("_").append("channel_id").append(" ASC").append(", ")
                .append("EPG").append(".").append("program").append("_").append("start_time").append(" ASC").append(", ")
                .append("EPG").append(".").append("program").append("_").append("_id").append(" DESC")
                .toString();
    }

    /**
     * The mode is written as a quoted text literal, and its sort value comes from modeSortOrder.
     * With empty set to true, the program null columns are left out.
     */
    private static String buildChannelSelect(LiveChannel.LiveChannelMode mode, boolean empty) {

        int modeSort = modeSortOrder(mode);

        StringBuilder builder = new StringBuilder();
        builder.append(" SELECT ");
        builder.append(ChannelTable.getProjection());
        builder.append(", ");
        if (!empty) {
            builder.append(ProgramTable.getNullRowValues());
            builder.append(", ");
        }
        builder.append("'").append(String.valueOf(mode)).append("'").append(" AS ").append("mode").append(", ");
        builder.append(String.valueOf(modeSort)).append(" AS ").append("sort");
        
        return builder.toString();
    }


    /**
     * The mode condition names columns such as CHANNEL.channel__id and CHANNEL.channel_is_active.
     * ChannelTable.getDefaultValues must therefore yield columns prefixed with "channel_".
     */
    private static String buildChannelSubquery(LiveChannel.LiveChannelMode mode) {

        String query = " SELECT " + ChannelTable.getDefaultValues()
                + " FROM channel WHERE channel.epg_version= (  SELECT  MAX  ( epg_version )  FROM channel ) ";

        String modeCondition = buildWithModeCondition(mode, "CHANNEL", "_");

        int modeOrder = modeSortOrder(mode);

        return " SELECT CHANNEL.*, '" + mode + "' AS mode, " + modeOrder + " AS sort FROM  ( " + query + " )  AS CHANNEL WHERE " + modeCondition;
    }



    /**
     * The five members are unioned and ordered, and then only some sort groups are kept. Rows with
     * sort 0 are always kept. Rows with sort 2 are kept only if some channel is outside
     * subscribedChannel, and rows with sort 1 only if some subscribed channel has is_playback=0.
     * If every channel is subscribed and playable, both CASE expressions give 0 and only the
     * sort-0 rows remain.
     */
    private static String buildUnionSelect(String subscribedPlayableSubQuery, String nonSubscribedSubQuery, String subscribedUnplayableSubQuery, String subscribedUnplayableSelect, String nonSubscribedSelect, String orderBy, boolean leftJoinWithPvrRecording) {

        String baseQuery = " SELECT * FROM  ( " + subscribedPlayableSubQuery + " ) "
                + " UNION  SELECT * FROM  ( " + subscribedUnplayableSelect + " ) "
                + " UNION  SELECT * FROM  ( " + subscribedUnplayableSubQuery + " ) "
                + " UNION  SELECT * FROM  ( " + nonSubscribedSelect + " ) "
                + " UNION  SELECT * FROM  ( " + nonSubscribedSubQuery + " ) " + orderBy;

        String emptyQuery;

        /**
         * For not subscribed channel construction
         */
        String notSubscribedQuery =
                " ( " + " SELECT " + " COUNT " + " ( " +
                        "_id" + " ) " + " FROM " + "channel" + " WHERE " +
                        "_id" + " NOT " + " IN " + "subscribedChannel" + " ) " + "=" + "0";

        /**
         * For non playable subscribed channel construction
         */
        String nonPlayableSubscribedQuery =
                " ( " + " SELECT " + " COUNT " + " ( " + "_id" + " ) " + " FROM " +
                        "channel" + " WHERE " + "_id" + " IN " +
                        "subscribedChannel" + " AND " +
                        "is_playback" + "=" + "0" + " ) " + "=" + "0";

        // Gives 0 when every channel is subscribed, and 2 otherwise.
        String queryWithNotSubscribed =
                " CASE WHEN " + notSubscribedQuery + " THEN  0  ELSE  2  END ";

        // Gives 0 when no subscribed channel has is_playback=0, and 1 otherwise.
        String queryWithSubscribedNonPlayable =
                " CASE WHEN " + nonPlayableSubscribedQuery + " THEN  0  ELSE  1  END ";

        StringBuilder builder = new StringBuilder();

        // This variant joins each row to pvrrecording, where schedule_id equals the row's
        // program__id, before the same sort filter is applied.
        if (leftJoinWithPvrRecording) {
            emptyQuery = builder
                    .append(" FROM ")
                    .append(" ( ")
                    .append(" SELECT ").append("*").append(" FROM ").append(" ( ").append(baseQuery).append(" ) ").append(" AS ").append("PROGRAM").append(" LEFT JOIN ").append(" ").append("pvrrecording").append(" ON ").append("pvrrecording").append(".").append("schedule_id").append("=").append("PROGRAM").append(".").append("program").append("_").append("_id").append(" ")
                    .append(" WHERE ").append("sort").append("=").append("0").append(" OR ").append("sort").append("=").append(" ( ").append(queryWithNotSubscribed).append(" ) ")
                    .append(" OR ").append("sort").append("=").append(" ( ").append(queryWithSubscribedNonPlayable).append(" ) ")
                    .append(" ) ")
                    .append(" AS ")
                    .append("EPG")
                    .toString();
        } else {
            emptyQuery = builder
                    .append(" FROM ")
                    .append(" ( ")
                    .append(" SELECT ").append("*").append(" FROM ").append(" ( ").append(baseQuery).append(" ) ").append(" WHERE ")
                    .append("sort").append("=").append("0").append(" OR ").append("sort").append("=").append(" ( ").append(queryWithNotSubscribed).append(" ) ")
                    .append(" OR ").append("sort").append("=").append(" ( ").append(queryWithSubscribedNonPlayable).append(" ) ")
                    .append(" ) ")
                    .append(" AS ")
                    .append("EPG")
                    .toString();
        }

        return emptyQuery;
    }

    /**
     * Build the channel condition for a given mode
     *
     * @param mode   defined mode
     * @param join   alias of the channel table
     * @param prefix separator between the channel prefix and the column name
     *
     * @return sql condition based on given parameters
     */
    private static String buildWithModeCondition(LiveChannel.LiveChannelMode mode, String join, String prefix) {

        StringBuilder condition = new StringBuilder();

        String subscribedCondition = " " + join + ".channel" + prefix + "_id IN subscribedChannel";
        String playableCondition = join + ".channel" + prefix + "is_active=1";
        String playbackCondition = join + ".channel" + prefix + "is_playback=1";

        StringBuilder builder = new StringBuilder();

        // Every mode requires is_active=1, so inactive channels fall into no group. Any other mode
        // returns an empty string. For NON_SUBSCRIBED with alias "CHANNEL" and prefix "_", the
        // result is "CHANNEL.channel_is_active=1 AND  NOT  CHANNEL.channel__id IN
        // subscribedChannel".
        switch (mode) {
            case SUBSCRIBED_PLAYABLE:
                builder.append(playableCondition).append(" AND ").append(subscribedCondition).append(" AND ").append(playbackCondition);
                break;
            case NON_SUBSCRIBED:
                builder.append(playableCondition).append(" AND ").append(" NOT ").append(subscribedCondition);
                break;
            case SUBSCRIBED_NON_PLAYABLE:
                builder.append(playableCondition).append(" AND ").append(subscribedCondition).append(" AND ").append(" NOT ").append(playbackCondition);
                break;
        }

        return builder.toString();

    }

    /**
     * Assign the sort order based on mode
     *
     * @param mode defined mode
     *
     * @return sortOrder (non-subscribed, non-playable or playable)
     */
    private static int modeSortOrder(LiveChannel.LiveChannelMode mode) {
        // The values 0, 1 and 2 drive both the ordering and the group filter in buildUnionSelect.
        // The default of 10 matches none of the values that filter keeps.
        int result;

        switch (mode) {
            case NON_SUBSCRIBED:
                result = 2;
                break;
            case SUBSCRIBED_NON_PLAYABLE:
                result = 1;
                break;
            case SUBSCRIBED_PLAYABLE:
                result = 0;
                break;
            default:
                result = 10;
                break;
        }

        return result;
    }


    /**
     * Unlike selectPvr, the second branch groups every recording, not only hierarchy 0. A
     * hierarchy-1 recording alone in its parent group therefore appears in both branches with
     * times 1, and UNION merges the two identical rows.
     */
    private static String buildPvrQuery() {

        String allShow =
                "select 1 as times,* from pvrrecording where hierarchy = 1 ";

        String groupBy =
                "union select * from (" +
                        "select count(_id) as times, * from pvrrecording group by parent_id" +
                        ") " +
                        "where times = 1";

        return allShow + groupBy;
    }


}
