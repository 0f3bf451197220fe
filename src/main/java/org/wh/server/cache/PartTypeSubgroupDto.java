/*
 * Immutable holder pairing a part type id with two descriptions, one for a single subgroup and one
 * for multiple subgroups, set once by the constructor.
 */
package org.wh.server.cache;

public class PartTypeSubgroupDto {
	final int partTypeId;
	final String singleSsubgroupDescription;
	final String multiSubgroupDescription;
	
	/**
	 * Stores the arguments as given without checks, so either description may be null.
	 */
	public PartTypeSubgroupDto(int partTypeId, String singleSubgroupDescription,
			String multiSubgroupDescription) {
		this.partTypeId = partTypeId;
		this.singleSsubgroupDescription = singleSubgroupDescription;
		this.multiSubgroupDescription = multiSubgroupDescription;
	}
	
	public int getPartTypeId() {
		return partTypeId;
	}
	
	public String getSingleSubgroupDescription() {
		return singleSsubgroupDescription;
	}
	
	public String getMultiSubgroupDescription() {
		return multiSubgroupDescription;
	}
}
