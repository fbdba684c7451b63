package com.veltera.rts;

/**
 * Constants of the file I/O calls. The ADVANCING values are the advance types WRITE ... ADVANCING
 * passes to the file (see io.DeviceFile): 1 lines then record, 2 record then lines, 3 page then
 * record, 4 record then page, 5 channel then record, 6 record then channel.
 */
public interface IOConstants {
	/**
	 * Passed as advType to DynamicOutput.writeAdvancing; keep these in step with io.DeviceFile.
	 */
	int ADVANCING_AFTER = 1;
	int ADVANCING_BEFORE = 2;
	int ADVANCING_AFTER_PAGE = 3;
	int ADVANCING_BEFORE_PAGE = 4;
	int ADVANCING_AFTER_CHNL = 5;
	int ADVANCING_BEFORE_CHNL = 6;
}
