// Stand-in for the ad SDK's rewarded-video init answer (the ad SDK is not rebuilt).
package com.supersonicads.sdk.data;

public class AdUnitsReady {
	private final int numOfAdUnits, totalNumberCredits, firstCampaignCredits;

	public AdUnitsReady(int numOfAdUnits, int totalNumberCredits, int firstCampaignCredits) {
		this.numOfAdUnits = numOfAdUnits;
		this.totalNumberCredits = totalNumberCredits;
		this.firstCampaignCredits = firstCampaignCredits;
	}

	public int getNumOfAdUnits() { return numOfAdUnits; }

	public int getTotalNumberCredits() { return totalNumberCredits; }

	public int getFirstCampaignCredits() { return firstCampaignCredits; }
}
