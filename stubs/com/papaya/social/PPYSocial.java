/* Stand-in for the social score service, which no registry serves: it keeps the last score and shows nothing. See README.md. */
package com.papaya.social;

import android.content.Context;

public class PPYSocial {
	private static int sScore;

	public static void setScore(final int pScore) {
		sScore = pScore;
	}

	public static void showSocial(final Context pContext, final int pTab) {
	}
}
