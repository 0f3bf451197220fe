/*
 * Builds the result maps for result-layout data. Each public method gets a connection from
 * getConnection, creates a WHResultLayoutManagerDAO with the current location id, and asks it for
 * one or two vectors of DTOs. A successful read goes under the outputData key, with error present
 * and set to null. A null vector puts a plain Exception under error, and any thrown exception is
 * wrapped in a WHErrorDTO under error. No state is kept between calls, since each method builds
 * its own DAO and map.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import org.wh.common.dto.WHErrorDTO;
import org.wh.server.WHBaseBusiness;

public class WHResultLayoutManagerBusiness extends WHBaseBusiness
{

    /*
      * This method invokes corresponding DAO and gets all the sell line messages
      */

     public HashMap getSellLineMessages() throws Exception 
     {
          /*
             * Hash map returned from this method has outputData and error keys
             * outputData key contains vector - list of all sell line messages
             */
         
         HashMap lAllSellLineMessages = new HashMap();
         // The connection is taken before the try block, so an exception from getConnection leaves
         // the method as the declared Exception instead of becoming an error entry in the map.
         Connection lConnection = getConnection();
         try
         {
              // The location id passed here is what the DAO hands to each of its table-name
              // lookups.
              WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = new WHResultLayoutManagerDAO(getLocationId());
              Vector lRequiredSellLineMessageInformation = lWHResultLayoutManagerDAO
                       .getSellLineMessages(lConnection);
              if (lRequiredSellLineMessageInformation != null)
              {
                   lAllSellLineMessages.put("outputData", lRequiredSellLineMessageInformation);
                   // On success the error key is stored with a null value, so containsKey("error")
                   // is true on every path while get("error") returns null here.
                   lAllSellLineMessages.put("error", null);
              }
              else
              {
                   // Only error is set on this path, with no outputData, and its value is a plain
                   // Exception rather than a WHErrorDTO, so the type under error differs between
                   // this branch and the catch below.
                   lAllSellLineMessages.put("error", new Exception("null returned by result layout DAO "));
              }
         }
         catch (Exception pException)
         {
              // The DAO's sell line read throws when the table name or the connection is null, so
              // those cases arrive here. The exception's message and the exception itself are both
              // copied into the DTO.
              WHErrorDTO lWHErrorDTO = new WHErrorDTO();
              lWHErrorDTO.setErrorMsg(pException.getMessage());
              lWHErrorDTO.setExceptionObject(pException);
              lAllSellLineMessages.put("error", lWHErrorDTO);
         }
         return lAllSellLineMessages;
     }
     
     /*
      * This method is used to get sell line messages for JX_1_06 
      * This method invokes corresponding DAO and gets all the sell line messages
      */

     public HashMap getSellLineMessagesForJX1_06() throws Exception 
     {
          /*
             * Hash map returned from this method has outputData and error keys
             * outputData key contains vector - list of all sell line messages
             */
         
         HashMap lAllSellLineMessages = new HashMap();
         Connection lConnection = getConnection();
         try
         {
              WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = new WHResultLayoutManagerDAO(getLocationId());
              // This works the same as getSellLineMessages, except that the DAO maps the rows to
              // the JX_1_06 sell line DTO class.
              Vector lRequiredSellLineMessageInformation = lWHResultLayoutManagerDAO
                       .getSellLineMessagesForJX1_06(lConnection);
              if (lRequiredSellLineMessageInformation != null)
              {
                   lAllSellLineMessages.put("outputData", lRequiredSellLineMessageInformation);
                   lAllSellLineMessages.put("error", null);
              }
              else
              {
                   lAllSellLineMessages.put("error", new Exception("null returned by result layout DAO "));
              }
         }
         catch (Exception pException)
         {
              WHErrorDTO lWHErrorDTO = new WHErrorDTO();
              lWHErrorDTO.setErrorMsg(pException.getMessage());
              lWHErrorDTO.setExceptionObject(pException);
              lAllSellLineMessages.put("error", lWHErrorDTO);
         }
         return lAllSellLineMessages;
     }     

     /**
      * Combines two reads into a nested map: outputData holds a HashMap whose FunctionalMappings
      * entry is the filtered JX1_03 result-layout rows and whose PartInfo entry is every part info
      * row as WHPartInformationDTO. Both vectors must be non-null; if either is null, neither is
      * returned and only error is set.
      */
     public HashMap getAllFunctionalMappings() throws Exception
     {
          HashMap lAllFunctionalMappings = new HashMap();
          Connection lConnection = getConnection();
          try
          {
               WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = new WHResultLayoutManagerDAO(
                        getLocationId());
               HashMap lMappingAndPartInfo = new HashMap();
               // Both reads share one connection and run in order, so an exception in the first
               // skips the second and goes straight to the catch.
               Vector lRequiredFunctionalMappings =
               lWHResultLayoutManagerDAO.getAllFunctionalMappingsForJX1_03(lConnection);               
               Vector lRequiredPartInformation = lWHResultLayoutManagerDAO.getPartInformation(
                        lConnection);
               if (lRequiredFunctionalMappings != null && lRequiredPartInformation != null)
               {
                    lMappingAndPartInfo.put("FunctionalMappings", lRequiredFunctionalMappings);
                    lMappingAndPartInfo.put("PartInfo", lRequiredPartInformation);
                    lAllFunctionalMappings.put("outputData", lMappingAndPartInfo);
                    lAllFunctionalMappings.put("error", null);
               }
               else
               {
                    lAllFunctionalMappings.put("error", new Exception(
                             "null returned by result layout DAO "));
               }
          }
          catch (Exception pException)
          {
               WHErrorDTO lWHErrorDTO = new WHErrorDTO();
               lWHErrorDTO.setErrorMsg(pException.getMessage());
               lWHErrorDTO.setExceptionObject(pException);
               lAllFunctionalMappings.put("error", lWHErrorDTO);
          }
          return lAllFunctionalMappings;
     } 
     
     /**
      * Mirrors getAllFunctionalMappings but reads the unfiltered result layout table and maps part
      * info rows to the JX_1_04 DTO class; the nested keys FunctionalMappings and PartInfo are the
      * same.
      */
     public HashMap getAllFunctionalMappingsForJX1_04() throws Exception
     {
          HashMap lAllFunctionalMappings = new HashMap();
          Connection lConnection = getConnection();
          try
          {
               WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = new WHResultLayoutManagerDAO(
                        getLocationId());
               HashMap lMappingAndPartInfo = new HashMap();
               Vector lRequiredFunctionalMappings = lWHResultLayoutManagerDAO
                      .getAllFunctionalMappings(lConnection);                    
               Vector lRequiredPartInformation = lWHResultLayoutManagerDAO.getPartInformationForJX1_04(
                        lConnection);
               if (lRequiredFunctionalMappings != null && lRequiredPartInformation != null)
               {
                    lMappingAndPartInfo.put("FunctionalMappings", lRequiredFunctionalMappings);
                    lMappingAndPartInfo.put("PartInfo", lRequiredPartInformation);
                    lAllFunctionalMappings.put("outputData", lMappingAndPartInfo);
                    lAllFunctionalMappings.put("error", null);
               }
               else
               {
                    lAllFunctionalMappings.put("error", new Exception(
                             "null returned by result layout DAO "));
               }
          }
          catch (Exception pException)
          {
               WHErrorDTO lWHErrorDTO = new WHErrorDTO();
               lWHErrorDTO.setErrorMsg(pException.getMessage());
               lWHErrorDTO.setExceptionObject(pException);
               lAllFunctionalMappings.put("error", lWHErrorDTO);
          }
          return lAllFunctionalMappings;
     }

     /**
      * A single read of the result layout parameters table, with the same outputData and error
      * contract as the sell line methods.
      */
     public HashMap getResultLayoutParameters() throws Exception
     {
          HashMap lAllResultLayoutParameters = new HashMap();
          Connection lConnection = getConnection();
          try
          {
               WHResultLayoutManagerDAO lWHResultLayoutManagerDAO = new WHResultLayoutManagerDAO(
                        getLocationId());
               Vector lRequiredParameters = lWHResultLayoutManagerDAO.getResultLayoutParameters(
                        lConnection);
               if (lRequiredParameters != null)
               {
                    lAllResultLayoutParameters.put("outputData", lRequiredParameters);
                    lAllResultLayoutParameters.put("error", null);
               }
               else
               {
                    lAllResultLayoutParameters.put("error", new Exception(
                             "null returned by result layout DAO "));
               }
          }
          catch (Exception pException)
          {
               WHErrorDTO lWHErrorDTO = new WHErrorDTO();
               lWHErrorDTO.setErrorMsg(pException.getMessage());
               lWHErrorDTO.setExceptionObject(pException);
               lAllResultLayoutParameters.put("error", lWHErrorDTO);
          }
          return lAllResultLayoutParameters;
     }
}
