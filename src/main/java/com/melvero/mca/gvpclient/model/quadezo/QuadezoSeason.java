/*
 * Models a season as a QuadeZo series entry with two extra raw fields, SeriesPid and SeasonNumber,
 * and exposes it through SeasonItem. Pid, title, images and the other fields come from
 * QuadezoSerie. The SeasonItem methods read those fields directly, with no compaction step.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem;

public class QuadezoSeason extends QuadezoSerie implements SeasonItem {
	
	/**
	 * Kept as raw text; nothing in this class converts it to a number.
	 */
	@Key("SeriesPid")
	public String seriesPid;	
	
	@Key("SeasonNumber")
	public long seasonNumber;

	@Override
	public int getSeasonNumber() {
		// Narrowing keeps the low 32 bits, so a value past int range wraps instead of failing.
		return (int) seasonNumber;
	}

	/**
	 * A season is its own season: its pid, as BFFSeason gives.
	 */
	@Override
	public String getSeasonPid() {
		return pid;
	}

	/**
	 * The Quadezo API sends no lost-episodes flag; BFFSeason's default.
	 */
	@Override
	public boolean isLostEpisodes() {
		return false;
	}

	@Override
	public String toString() {
		// Concatenation prints a null field as null, and a null field shown in single quotes as
		// 'null'. Most of the listed fields are inherited from QuadezoSerie.
		return "QuadezoSeason{" +
				"seriesPid='" + seriesPid + '\'' +
				", childrenCount=" + childrenCount +
				", recentViews=" + recentViews +
				", views=" + views +
				", year=" + year +
				", duration=" + duration +
				", releaseDate=" + releaseDate +
				", awards='" + awards + '\'' +
				", contentOrder=" + contentOrder +
				", statusDate=" + statusDate +
				", distributorId=" + distributorId +
				", promotionalRating=" + promotionalRating +
				", seriesId=" + seriesId +
				", seriesName='" + seriesName + '\'' +
				", producerName='" + producerName + '\'' +
				", distributor='" + distributor + '\'' +
				", seasonId=" + seasonId +
				", imdbRating=" + imdbRating +
				", isDtp=" + isDtp +
				", commercializationType='" + commercializationType + '\'' +
				", assetType='" + assetType + '\'' +
				", isComingSoon=" + isComingSoon +
				", twitterHashtag='" + twitterHashtag + '\'' +
				", finalYear='" + finalYear + '\'' +
				", totalChildren=" + totalChildren +
				", transparentProvider=" + transparentProvider +
				", externalCatchupUrn='" + externalCatchupUrn + '\'' +
				", id=" + id +
				", type=" + type +
				", medias=" + medias +
				", subtitles=" + subtitles +
				", staff=" + staff +
				", subscriptions=" + subscriptions +
				", aftdQualities=" + aftdQualities +
				", channelIconURL='" + channelIconURL + '\'' +
				", producerIconURL='" + producerIconURL + '\'' +
				", uxReference='" + uxReference + '\'' +
				", trackId='" + trackId + '\'' +
				", pid='" + pid + '\'' +
				", title='" + title + '\'' +
				", shortDescription='" + shortDescription + '\'' +
				", ageRatingPid='" + ageRatingPid + '\'' +
				", description='" + description + '\'' +
				", availableUntil=" + availableUntil +
				", rating=" + rating +
				", ratingTotalVotes=" + ratingTotalVotes +
				", country='" + country + '\'' +
				", originalTitle='" + originalTitle + '\'' +
				", personal='" + personal + '\'' +
				", requiresPin=" + requiresPin +
				", attributes=" + attributes +
				", relations=" + relations +
				", images=" + images +
				'}';
	}

}
