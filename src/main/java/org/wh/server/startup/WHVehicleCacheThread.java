/*
 * Builds an in-memory year, make, model and engine vehicle cache on a background thread and hands
 * it to WHServerCache. getVehicleInformation first asks for the year range through the parent's
 * invokeJVM. Then, for each year, it starts a child process with buildCommand, reads the child's
 * output through the overriding invokeJVM and nests every record into maps keyed by year, make,
 * model and engine. The running child sits in the shared lCallProcess field, which must be set
 * before invokeJVM is called and through which stopforce can end it from another thread. stop
 * clears the static isStartProcess flag, which the year loop checks before each year, and a failed
 * year is retried through retryLogic.
 */
package org.wh.server.startup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.wh.common.dto.WHVehicleEngineDTOCache;
import org.wh.common.dto.WHVehicleMakesDTOCache;
import org.wh.common.dto.WHVehicleModelDTOCache;
import org.wh.common.dto.WHVehicleVIDDTO;
import org.wh.common.dto.WHVehicleYearDTO;
import org.wh.common.dto.WHVehicleYearDTOCache;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;
import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHVehicleCacheThread extends WHNativeCallRequestDAO
		implements Runnable {

	/**
	 * Single shared instance, created by getInstance on its first call; start and run both go
	 * through it, so the year loop and stopforce act on the same lCallProcess field.
	 */
	private static WHVehicleCacheThread lWHvechileCacheThread = null;

	/**
	 * Read at the top of each year of the loop: false ends the loop before the next year and drops
	 * the partly built map. It is set back to true by start and at the end of a run.
	 */
	public static boolean isStartProcess = true;

	public static WHLogger lWhLogger = WHServerEnvProperties.getServerLogger();

	/**
	 * Child process whose output invokeJVM reads; each year and each retry attempt replaces it,
	 * and once its output is consumed it is waited for, destroyed and set to null.
	 */
	private Process lCallProcess = null;

	/**
	 * Outcome of the current year's request, set in each branch before the records are parsed;
	 * false skips that year's records.
	 */
	boolean isVechileAvailable = true;

	/**
	 * Marks the cache build as in progress before building; any exception ends the build and is
	 * only logged, and the flag stays set because only a completed, unstopped run clears it.
	 */
	@Override
	public void run() {
		try {
			WHServerCache.setVecCacheInprogress(true);
			WHVehicleCacheThread.getInstance().getVehicleInformation();
		} catch (Exception e) {
			lWhLogger.writeError(this.getClass().getName(), e.getMessage());
		}
	}

	public void start() {
		// Does nothing unless the build flag is set; exceptions while creating or starting the
		// thread are swallowed without logging.
		if (WHServerEnvProperties.isBuild_ymme_cache()) {
			Thread t;
			try {
				t = new Thread(WHVehicleCacheThread.getInstance());
				// Reset before the thread starts so that an earlier stop() does not end the new
				// run at its first year.
				isStartProcess = true;
				t.start();
			} catch (Exception e1) {
			}
		}
	}

	public void stop() {
		try {
			// Only requests a stop: the year in progress, including its retries, finishes before
			// the loop sees the flag.
			isStartProcess = false;
		} catch (Exception e1) {
		}
	}

	public void stopforce() {
		// Ends the child whose output invokeJVM may be reading; it does not clear isStartProcess,
		// so the year loop goes on to retries and later years unless stop() is also called.
		if (WHUtility.isNotNull(lCallProcess)) {
			try {
				lCallProcess.destroy();
				lCallProcess = null;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// The stop is logged only when the cache build is enabled and still marked in progress.
		if(WHServerEnvProperties.isBuild_ymme_cache() && WHServerCache.isVecCacheInprogress()){
			lWhLogger.writeInfo(this.getClass().getName()," << Stopped Y/M/M/E data CACHE.");
			
			lWhLogger.writeError(this.getClass().getName()," << Stopped Y/M/M/E data CACHE.");
		}
		
		
	}

	public static WHVehicleCacheThread getInstance() {
		if (WHUtility.isNull(lWHvechileCacheThread)) {
			lWHvechileCacheThread = new WHVehicleCacheThread();
		}
		return lWHvechileCacheThread;
	}

	/**
	 * Asks for the range of years to cache. The request settings are stored on the inherited
	 * request state first, then the parent's invokeJVM runs it (not the override below, which
	 * needs a started child), and formatResults maps the answer into WHVehicleYearDTO objects with
	 * fromYear and toYear. Any exception is printed and leaves an empty vector, which the caller
	 * treats as no records.
	 */
	private Vector getPSYear() {
		Vector lYearVector = new Vector();
		try {
			setAccountNumber(WHRemotingServerStarter.dfltLocationAccountNumber);
			setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
			setJvmMethodName("getPsYear");

			setDtoClassName("org.wh.common.dto.WHVehicleYearDTO");

			String[] dtoFieldName = { "fromYear", "toYear" };
			setDtoFieldName(dtoFieldName);

			lYearVector = formatResults(super.invokeJVM(), false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lYearVector;
	}

	private void getVehicleInformation() throws Exception {
		lWhLogger.writeInfo(this.getClass().getName(), " Started caching Y/M/M/E data >> ");

		lWhLogger.writeDebug(this.getClass().getName(), " Started caching Y/M/M/E data >> ");
		long lStartTime = System.currentTimeMillis();
		Vector lYearVector = getPSYear();
		// Only the first element is used, and it must be a year DTO; an empty vector or another
		// type builds nothing and leaves the in-progress flag set.
		if (lYearVector.size() > 0 && lYearVector.get(0) instanceof WHVehicleYearDTO) {
			WHVehicleYearDTO lWHVehicleYearDTO = (WHVehicleYearDTO) lYearVector
					.get(0);
			if (lWHVehicleYearDTO.getErrorIndex() == 0) {
				// A non-numeric year throws NumberFormatException out to run, which logs it.
				// Example: from 1990 to 1992 gives three passes, for 1990, 1991 and 1992; a from
				// year above the to year gives no pass, and an empty map is published.
				int lFromYear = Integer.parseInt(lWHVehicleYearDTO.getFromYear());
				int lToYear = Integer.parseInt(lWHVehicleYearDTO.getToYear());
				// Top level of the cache, keyed by each record's year string; it reaches
				// WHServerCache only when the run was not stopped.
				HashMap vehicleCache = new HashMap();
				lWhLogger.writeDebug(this.getClass().getName(), "lFromYear = " + lFromYear+ " ; lToYear= "+lToYear);
				for (int yrIndex = lFromYear; yrIndex<=lToYear; yrIndex++) {
					long lYearStartTime = System.currentTimeMillis();
					// Checked once per year, so a stop takes effect between years and never in the
					// middle of one.
					if (!isStartProcess) {
						break;
					}

					// The request state is inherited and shared with getPSYear, so it is set again
					// for each year, with the year as the second input, before the command is
					// built.
					setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
					setJvmMethodName("getAllVehicle");
					setAccountNumber(WHRemotingServerStarter.dfltLocationAccountNumber);
					String[] lInputs = { "S", yrIndex+"" };
					setInputArg(lInputs);
					lWhLogger.writeDebug(this.getClass().getName(), "*******************Receiving data for the year: "+yrIndex);
					lWhLogger.writeDebug(this.getClass().getName(), " Calling invokeJVM() method.......");
					// Stored in the field before invokeJVM runs, because invokeJVM reads from that
					// field and stopforce reaches the child through it.
					lCallProcess = Runtime.getRuntime().exec(buildCommand());
					lWhLogger.writeDebug(this.getClass().getName(), "retryLogic [" + yrIndex+ "] happening for the time: " + 1 );
						// A null answer comes from an exception in invokeJVM before the count line
						// was stored, including a child that printed nothing after its first line.
						String[] avilableVechiles = invokeJVM();
						// An error index of "-5" is what errorFormatString() and a PSS that does not
						// answer both give, so any read or format failure lands here and starts the retries.
						if (WHUtility.isNull(avilableVechiles)						|| avilableVechiles[1].equals("-5")) {
							lWhLogger.writeError(this.getClass().getName()," << YMME CACHE Occured at getVehicleInformation()");
							lWhLogger.writeError(this.getClass().getName(), " << YMME CACHE build process Failed - PSS-ERROR");
							lWhLogger.writeDebug(this.getClass().getName(), " << YMME CACHE build process Failed - PSS-ERROR: Failed for retrieving vechile details for the year :"+yrIndex);
							isVechileAvailable = false;
							// Passing 1 counts the call above as the first attempt, so a retry
							// count of 3 allows at most two more attempts; a count of 1 or less
							// allows none and gives null.
							avilableVechiles = retryLogic(WHServerEnvProperties.getPssConnectionRetryCount(), 1, yrIndex);
							// retryLogic hands back the answer of its last completed invokeJVM
							// call, or null when none completed.
							if (WHUtility.isNull(avilableVechiles)) {
								isVechileAvailable = false;
							} else {
								isVechileAvailable = true;
							}
							// waitFor blocks until the child exits, which is safe here only
							// because invokeJVM has drained its output or, when it answered
							// early, ended the child.
							if (lCallProcess != null) {
								lCallProcess.waitFor();
								lCallProcess.destroy();
								lCallProcess = null;
							}
						} else {
							isVechileAvailable = true;
							lWhLogger.writeDebug(this.getClass().getName(), " Vechiles Information:"+ (avilableVechiles!=null?avilableVechiles.length:null));
						}
					
					if (isVechileAvailable) {
						// Index 0 holds the record count line and 1 and 2 the error index and code, so
						// records start at 3.
						for (int i = 3; i < avilableVechiles.length; i++) {
							// Record tokens: year:makeId:makeName:makeType:recordType:modelId:modelName:engineId:engineName:vehicleDesc:vehicleId
							StringTokenizer lStringToken = new StringTokenizer(
									avilableVechiles[i], ":");

							// Per-record state: each level's cache object is used by the next
							// field, so fields must arrive in the order year, make, model, engine.
							String year = "";
							String makeName = "";
							String makeId = "";
							String makeType = "";

							String recordType = "";
							String modelName = "";
							String modelId = "";
							String engineName = "";
							String engineId = "";

							String vehicle_desc = "";
							String vehicle_id = "";

							WHVehicleYearDTOCache year_make_cache = null;
							HashMap year_make_map = null;

							WHVehicleMakesDTOCache make_model_cache = null;
							HashMap make_model_map = null;

							WHVehicleModelDTOCache model_engine_cache = null;
							HashMap model_engine_map = null;

							WHVehicleEngineDTOCache engine_dto = null;

							int j = 0;
							// StringTokenizer skips empty fields, so a record with an empty field
							// shifts every later field into the wrong slot.
							while (lStringToken.hasMoreTokens()) {
								String token = lStringToken.nextToken();

								if (j == 0) {
									year = token;
									// An entry from an earlier record of the same year is reused;
									// a new entry joins vehicleCache only when the record is
									// finished.
									if (vehicleCache.containsKey(year)) {
										year_make_cache = (WHVehicleYearDTOCache) vehicleCache
												.get(year);
									} else {
										year_make_cache = new WHVehicleYearDTOCache();
										year_make_cache.setYear(year);
									}

								} else if (j == 1 || j == 2 || j == 3 || j == 4) {
									if (j == 1) {
										makeId = token;
									} else if (j == 2) {
										makeName = token;
									} else if (j == 3) {
										makeType = token;
									} else {
										recordType = token;
										year_make_map = year_make_cache
												.getYear_makeCollection();
										// The make key joins make id and record type, so the same
										// make under two record types is kept as two entries;
										// name, number and type are overwritten with each record's
										// values.
										if (year_make_map.containsKey(makeId
												+ recordType)) {
											make_model_cache = (WHVehicleMakesDTOCache) year_make_map
													.get(makeId + recordType);
										} else {
											make_model_cache = new WHVehicleMakesDTOCache();

										}

										make_model_cache.setMakeNumber(makeId);
										make_model_cache.setMakeName(makeName);
										make_model_cache.setCarTruckBoth(makeType);

										year_make_map.put(makeId + recordType,
												make_model_cache);
									}

								} else if (j == 5 || j == 6) {
									if (j == 5) {

										// A model already under this make is reused; a new one is
										// created with its number but is added to the make's map
										// only when its name arrives as the next field.
										modelId = token;
										make_model_map = make_model_cache
												.getMake_modelCollection();
										if (make_model_map
												.containsKey(modelId)) {
											model_engine_cache = (WHVehicleModelDTOCache) make_model_map
													.get(modelId);
										} else {
											model_engine_cache = new WHVehicleModelDTOCache();
											model_engine_cache
													.setModelNumber(modelId);
										}
									} else {
										model_engine_cache.setModelName(token);
										make_model_map.put(modelId,
												model_engine_cache);
									}

								} else if (j == 7 || j == 8 || j == 9
										|| j == 10) {

									if (j == 7) {

										// An engine is reused by id within the model, and it is
										// stored back in the model's map only once the vehicle id,
										// the last field, has been read; a record that ends
										// earlier leaves a new engine out of the map.
										engineId = token;
										model_engine_map = model_engine_cache
												.getModel_engineCollection();
										if (model_engine_map
												.containsKey(engineId)) {
											engine_dto = (WHVehicleEngineDTOCache) model_engine_map
													.get(engineId);
										} else {
											engine_dto = new WHVehicleEngineDTOCache();
											engine_dto.setEngineNumber(engineId);
										}
									} else if (j == 8) {
										engine_dto.setEngineName(token);
									} else if (j == 9) {
										vehicle_desc = token;
									} else {

										vehicle_id = token;

										WHVehicleVIDDTO lvidDto = new WHVehicleVIDDTO();
										// Both name setters get the description and both number
										// setters get the vehicle id.
										lvidDto.setVidName(vehicle_desc);
										lvidDto.setVIDName(vehicle_desc);
										lvidDto.setVidNo(vehicle_id);
										lvidDto.setVIDNo(vehicle_id);
										engine_dto.setVidDTO(lvidDto);
										model_engine_map
												.put(engineId, engine_dto);

									}

								}

								j++;
							}

							// The year entry is stored after every record, even one too short to
							// add anything below it.
							vehicleCache.put(year, year_make_cache);
						}
					}
					// In the success path the child is still set here; waitFor relies on invokeJVM
					// having read its output to the end or destroyed it.
					if(lCallProcess!=null){
						lWhLogger.writeDebug(this.getClass().getName(),"destroying ["+yrIndex+"]'s lCallProcess in getVehicleInformation()");
						lCallProcess.waitFor();
						lCallProcess.destroy();
						lCallProcess = null;
						lWhLogger.writeDebug(this.getClass().getName(),"destroyed ["+yrIndex+"]'s lCallProcess in getVehicleInformation()");
					}
					lWhLogger.writeInfo(this.getClass().getName(),"Time taken to cache " + yrIndex + " YEAR data: "+ (System.currentTimeMillis() - lYearStartTime)+ " Milliseconds");
					
					lWhLogger.writeDebug(this.getClass().getName(),"Time taken to cache " + yrIndex + " YEAR data: "+ (System.currentTimeMillis() - lYearStartTime)+ " Milliseconds");
				}

				// Only an unstopped run publishes its map and clears the in-progress flag; after a
				// stop the partial map is dropped and the flag stays set.
				if (isStartProcess) {
					WHServerCache.setVechileCache(vehicleCache);
					WHServerCache.setVecCacheInprogress(false);
					lWhLogger.writeDebug(this.getClass().getName(),"Total time taken to cache Y/M/M/E data in JX Server: "+ (System.currentTimeMillis() - lStartTime)+ " Milliseconds");

					lWhLogger.writeInfo(this.getClass().getName(),"Total time taken to cache Y/M/M/E data in JX Server: "+ (System.currentTimeMillis() - lStartTime)+ " Milliseconds");
					
					lWhLogger.writeInfo(this.getClass().getName(), " << Finished caching Y/M/M/E data ");
					
					lWhLogger.writeDebug(this.getClass().getName(), " << Finished caching Y/M/M/E data ");
				} else {
					WHServerCache.setVecCacheInprogress(true);
				}
				// Reset so that this run's stop does not end a later run at once.
				isStartProcess = true;
				
			}else{
				lWhLogger.writeDebug(this.getClass().getName(), "lWHVehicleYearDTO.getErrorIndex() = "+lWHVehicleYearDTO.getErrorIndex());
				// A year answer with a non-zero error index builds nothing and leaves the flag
				// set.
				WHServerCache.setVecCacheInprogress(true);
			}
		} else {
			lWhLogger.writeDebug(this.getClass().getName(), "lYearVector is null or zero records");
			WHServerCache.setVecCacheInprogress(true);
		}
	}

	/**
	 * Repeats the year request until an answer without the -5 error index comes back or retryCount
	 * reaches pssConnectionRetryCount. The finally block counts each attempt, so an IOException or
	 * InterruptedException still uses one up. It returns the last answer received, failed or not.
	 */
	private String[] retryLogic(int pssConnectionRetryCount, int retryCount,
			int yrIndex) {
		lWhLogger.writeDebug(this.getClass().getName(), "retryLogic()for ["+yrIndex+"] started ");
		String[] avilableVechiles = null;
		boolean isCacheLoadSuccess = false;
		while (!isCacheLoadSuccess && retryCount < pssConnectionRetryCount) {
			lWhLogger.writeDebug(this.getClass().getName(), "retryLogic ["+yrIndex+"] happening for the time: " + (retryCount + 1));
			try {
				// Every attempt starts a new child; the previous one, read to its end or already
				// ended by invokeJVM, is ended first.
				if (lCallProcess != null) {
					lCallProcess.destroy();
				}
				setJvmName("org.wh.server.dao.pss.WHVehicleDAO");
				setJvmMethodName("getAllVehicle");
				setAccountNumber(WHRemotingServerStarter.dfltLocationAccountNumber);
				String[] lInputs = { "S", yrIndex+"" };
				setInputArg(lInputs);
				// exec can throw IOException, which skips this attempt's read and leaves the
				// previous attempt's answer in place.
				lCallProcess = Runtime.getRuntime().exec(buildCommand());
				
				avilableVechiles = invokeJVM();
				
				if (WHUtility.isNull(avilableVechiles)						|| avilableVechiles[1].equals("-5")) {
					lWhLogger.writeError(getClass()
							.getName(),
							" << YMME CACHE Occured at retryLogic()");
					lWhLogger.writeDebug(this.getClass().getName(), " << YMME CACHE build process Failed - PSS-ERROR: Failed during retry retrieving vechile details for the year :"+yrIndex);
					isCacheLoadSuccess = false;
				} else {
					isCacheLoadSuccess = true;
				}

				if (lCallProcess != null) {				
					lWhLogger.writeDebug(this.getClass().getName(),"Destroying ["+yrIndex+"]'s lCallProcess in retryLogic()");
					lCallProcess.waitFor();					
					lCallProcess.destroy();
					lCallProcess = null;
					lWhLogger.writeDebug(this.getClass().getName(),"Destroyed  ["+yrIndex+"]'s lCallProcess in retryLogic()");
				}
			} catch (IOException e) {
				lWhLogger.writeError(this.getClass()
						.getName(),
						" << PSS-Exception occured in retryLogic(): the year :"+yrIndex+", Detailed Exception:"+e.getMessage());

				e.printStackTrace();
			} catch (InterruptedException e) {
				lWhLogger.writeError(this.getClass()
						.getName(),
						" << PSS-Exception occured in retryLogic(): the year :"+yrIndex+", Detailed Exception:"+e.getMessage());

				e.printStackTrace();
			} finally {
				retryCount++;
			}
		}
		lWhLogger.writeDebug(this.getClass().getName(), "retryLogic()for ["+yrIndex+"] completed ");
		return avilableVechiles;
	}

	@Override
	public String[] errorFormatString() {
		// Shaped like a child answer: a count line, the error index -5 at index 1 that callers
		// test for, and a message; with no entries from index 3, it adds no records.
		String[] returnString = { "3", "-5", "Part Select Server not responding." };
		return returnString;
	}

	@Override
	public String[] invokeJVM() {
		String lProcReader = "";
		BufferedReader lBufReader = null;
		String[] returnStr = null;
		try {
			lBufReader = new BufferedReader(new InputStreamReader(
					lCallProcess.getInputStream()));

			int count = 0;

			int numberOfRecord = 0;

			// The child's first line is its own timing and is skipped; the next holds the record
			// count, followed by the error index, the error code and the records.
			lBufReader.readLine();
			while (((lProcReader = lBufReader.readLine()) != null)) {
				try {
					if (count == 0) {
						if (!WHUtility.isNumeric(lProcReader.trim())) {
							lCallProcess.destroy();
							return errorFormatString();
						}
						numberOfRecord = WHUtility.isNotNull(lProcReader) ? Integer
								.parseInt(lProcReader.trim())
								: 0;

						// Example: a count line of 5 gives six slots: the count line at 0, the
						// error index and code at 1 and 2, and three records. A sixth line after
						// the count line overruns the array, and the exception is turned into the
						// error answer below.
						returnStr = new String[numberOfRecord + 1];
					}

					returnStr[count] = lProcReader;
					count++;

				} catch (RuntimeException e) {
					WHServerEnvProperties.getServerLogger().writeError(
							"org.wh.server.frontend.WHvechileCacheThread", e);
					lCallProcess.destroy();
					return errorFormatString();
				}
			}

			// Standard error is read only after standard output has ended; each of its lines goes
			// to the error log without changing the answer.
			lBufReader = new BufferedReader(new InputStreamReader(
					lCallProcess.getErrorStream()));
			while (((lProcReader = lBufReader.readLine()) != null)) {
				try {
					lWhLogger.writeError(this.getClass().getName(),
							(lProcReader));
				} catch (RuntimeException e) {

					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			// Also reached when lCallProcess is null or a read fails; the answer collected so far
			// is still returned.
			lWhLogger.writeError(this.getClass().getName(),
					"invokeJVM Error.." + e.getMessage());

		} finally {
			lWhLogger.writeDebug(this.getClass().getName(),
					"invokeJVM finally ended..");
		}
		lWhLogger.writeDebug(this.getClass().getName(), "invokeJVM ended..");
		return returnStr;
	}

}
