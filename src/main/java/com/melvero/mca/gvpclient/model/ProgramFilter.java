/*
 * Holds an optional program type and genre and turns them into a SQL WHERE fragment that matches
 * codes inside comma-separated columns; -1000 marks a criterion as unset.
 */
package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.GenreType;
import com.melvero.mca.gvpclient.model.type.ProgramType;

/**
 * Program filter object.
 */
public class ProgramFilter {

    // Class constants --------------------------------------------------------

    private final static int UNDEFINED      = -1000;
    private static final String STRING_OR   = " || ";
    private static final String QUOTED_COMMA= "','";
    private static final String COMMA       = ",";

    /**
     * Returns an empty string when the filter is null or both criteria are unset. Otherwise it
     * returns a parenthesised, space-padded fragment such as ( ',' || epg_program_type || ',' LIKE
     * '%,5,%' ), joining the two criteria with AND when both are set. When isTableJoin is true,
     * the column names get a program_ prefix.
     */
    public static String getSelectionQuery(ProgramFilter filter,
            boolean isTableJoin) {

        StringBuilder sb = new StringBuilder(  );

        if (filter != null) {
            if ((filter.getType() != UNDEFINED) || (filter.getGenre() != UNDEFINED)) {

                sb.append( " ( " );

                if (filter.getType() != UNDEFINED) {
                    // Wrapping the column value in commas lets the pattern match a whole code:
                    // ',3,5,12,' matches '%,5,%', but ',15,' does not.
                    sb.append( QUOTED_COMMA );
                    sb.append( STRING_OR );
                    if (isTableJoin) { sb.append( "program" ).append( "_" ); }
                    sb.append( "epg_program_type" );
                    sb.append( STRING_OR );
                    sb.append( QUOTED_COMMA );
                    sb.append( " LIKE " );
                    sb.append( "'" ).append( "%" ).append( COMMA ).append( filter.getType() ).append( COMMA ).append( "%" ).append( "'" );
                }

                if ((filter.getType() != UNDEFINED) && (filter.getGenre() != UNDEFINED)) {
                    sb.append( " AND " );
                }

                if (filter.getGenre() != UNDEFINED) {
                    sb.append( QUOTED_COMMA );
                    sb.append( STRING_OR );
                    if (isTableJoin) { sb.append( "program" ).append( "_" ); }
                    sb.append( "epg_program_genre" );
                    sb.append( STRING_OR );
                    sb.append( QUOTED_COMMA );
                    sb.append( " LIKE " );
                    sb.append( "'" ).append( "%" ).append( COMMA ).append( filter.getGenre() ).append( COMMA ).append( "%" ).append( "'" );
                }

                sb.append( " ) " );

            }
        }

        return sb.toString();
    }

    private int type = UNDEFINED;
    private int genre = UNDEFINED;

    // Constructors -----------------------------------------------------------

    public ProgramFilter(ProgramType type, GenreType genre) {
        if (type != null) {
            this.type = type.value();
        }
        if (genre != null) {
            this.genre = genre.value();
        }
    }

    /**
     * Stores the raw codes as given, so passing -1000 leaves a criterion unset.
     */
    public ProgramFilter(int type, int genre) {
        super();
        this.type = type;
        this.genre = genre;
    }

    // Public methods and implementations of base class -----------------------

    /**
     * @return the genre
     */
    public int getGenre() {
        return genre;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ProgramFilter [type=" + type + ", genre=" + genre + "]";
    }

}
