/*
 * Reads result-layout, part info, parameter and sell line message rows from tables whose names are
 * looked up per location through WHDataBaseDAO.getTableName. Each method builds a SELECT over the
 * resolved table name and passes it to WHDataBaseDAO.read, together with the fully qualified DTO
 * class name for the rows, then returns the resulting Vector. The location id given at
 * construction is the only state the lookups share. The sell line methods throw when the table
 * name or the connection is null. The other methods log a debug line and return null when the
 * connection is null.
 */
package org.wh.server.frontend.result;

import java.sql.Connection;
import java.util.Vector;

import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDataBaseDAO;
import org.wh.server.environment.WHServerEnvProperties;

public class WHResultLayoutManagerDAO
{
     /**
      * Leaves gLocationId null, and that null is what every table-name lookup then receives.
      */
     public WHResultLayoutManagerDAO()
     {
     }

     public WHResultLayoutManagerDAO(String pLocationId)
     {
          // Field initializers run before this body, so this assignment replaces the null from the
          // field declaration even though the declaration appears further down.
          gLocationId = pLocationId;
     }

     private String gLocationId = null;
     /**
      * The logger is fetched once, when each DAO instance is created.
      */
     private WHLogger gWHLogger = WHServerEnvProperties.getServerLogger();     

/**
     * This method is used for function mapping for JX_1_03
     * 
     *
     * This method invokes another method in WHDataBaseDAO to fetch data from DB
     * This method returns the functional mappings, leaving out excluded field names
     * 
     * @return Vector
     * @throws Exception
     */
    public Vector getAllFunctionalMappingsForJX1_03(Connection pConnection) throws Exception
    {
         // The table-name lookup also takes the connection and runs before the null check below.
         String resultLayoutTableName = WHDataBaseDAO.getTableName("result_layout_table", gLocationId, pConnection);
         
        // The first branch keeps rows flagged L or S except the Line Code field. The second keeps
        // rows flagged M or F, minus a longer list of field names. SQL UNION also drops duplicate
        // rows across the two branches, so a row matching both is returned once.
        String query = "SELECT * FROM " + resultLayoutTableName + " WHERE view_flag IN ('L','S') " +
        		       "AND field_name NOT IN ('Line Code')" +
                       " union" +
                       " SELECT * FROM " + resultLayoutTableName + 
                       " WHERE view_flag IN ('M','F')" +
                       "AND field_name " +
                       " NOT IN ('Local Branch on Hand','All Branches on Hand','Sell Price'," +
                       "'Line Code','Core Price'," +
                       "'Field1','Field2','Field3','Field4','Field5','Core Sell Value',"+
                       "'Manufacturer Core Sell')";              
         // This stays null when no connection is given, and the business layer then reports that
         // as an error.
         Vector lAllFunctionalMappings = null;

         if (pConnection != null)
         {
              // The DTO class for the rows is passed by its fully qualified name rather than as a
              // Class object.
              lAllFunctionalMappings = WHDataBaseDAO.read(query,
                       "org.wh.common.dto.WHResultLayoutDTO", pConnection);
         }
         else
         {
              gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                       "Connection is null");
         }
         return lAllFunctionalMappings;
    }

     /**
      * This method invokes another method in WHDataBaseDAO to fetch data from
      * DB This method returns all functional mappings
      * 
      * @return Vector
      * @throws Exception
      */

     public Vector getAllFunctionalMappings(Connection pConnection) throws Exception
     {
          String resultLayoutTableName = WHDataBaseDAO.getTableName("result_layout_table", gLocationId, pConnection);
          // There is no filter here, so every row of the result layout table is returned; this is
          // the read the JX1_04 business method uses.
          String query = " SELECT * FROM " + resultLayoutTableName;
          Vector lAllFunctionalMappings = null;

          if (pConnection != null)
          {
               lAllFunctionalMappings = WHDataBaseDAO.read(query,
                        "org.wh.common.dto.WHResultLayoutDTO", pConnection);
          }
          else
          {
               gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                        "Connection is null");
          }
          return lAllFunctionalMappings;
     }

     /**
      * Returns every part info row as WHPartInformationDTO, or null when the connection is null.
      */
     public Vector getPartInformation(Connection pConnection) throws Exception
     {
          String partInfoMsgTableName = WHDataBaseDAO.getTableName("part_info_msg_table", gLocationId, pConnection);
          String query = " SELECT * FROM " + partInfoMsgTableName;
          Vector lAllPartInfo = null;
          if (pConnection != null)
          {
               lAllPartInfo = WHDataBaseDAO.read(query,
                        "org.wh.common.dto.WHPartInformationDTO", pConnection);
          }
          else
          {
               gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                        "Connection is null");
          }
          return lAllPartInfo;
     }
     
     /* 
      * This method is used to get part information for JX 1_04
      */
     public Vector getPartInformationForJX1_04(Connection pConnection) throws Exception
     {
          String partInfoMsgTableName = WHDataBaseDAO.getTableName("part_info_msg_table", gLocationId, pConnection);
          String query = " SELECT * FROM " + partInfoMsgTableName;
          Vector lAllPartInfo = null;
          if (pConnection != null)
          {
               lAllPartInfo = WHDataBaseDAO.read(query,
                        "org.wh.common.dto.JX_1_04_WHPartInformationDTO", pConnection);
          }
          else
          {
               gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                        "Connection is null");
          }
          return lAllPartInfo;
     }
     
     
     /**
          * This method invokes another method in WHDataBaseDAO to fetch data
          * from DB This method returns all parameters
          * 
          * @return Vector
          * @throws Exception
          */

     public Vector getResultLayoutParameters(Connection pConnection) throws Exception
     {
          String resultLayoutParamTableName = WHDataBaseDAO.getTableName("result_layout_params_table", gLocationId,
                   pConnection);
          String query = "SELECT * FROM " + resultLayoutParamTableName;
          Vector lResultLayoutParameters = null;

          if (pConnection != null)
          {
               lResultLayoutParameters = WHDataBaseDAO.read(query,
                        "org.wh.common.dto.WHResultLayoutParameterDTO", pConnection);

          }
          else
          {
               gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                        "Connection is null");
          }
          return lResultLayoutParameters;
     }

     /*
      * To return all sell line messages
      */

     public Vector getSellLineMessages(Connection pConnection) throws Exception
     {
          Vector lSellLineMessages = null;
          String lSellLineMessageTableName = WHDataBaseDAO.getTableName("sell_line_msg_table", gLocationId, pConnection);
          // The resolved name is logged before it is checked, so a null table name still appears
          // in the debug log.
          gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                   "Sell line message table " + lSellLineMessageTableName);
          // The table name is checked first, so when both the name and the connection are null,
          // the table-name exception is the one thrown.
          if (WHUtility.isNotNull(lSellLineMessageTableName))
          {
               String lSellLineQuery = " SELECT * FROM " + lSellLineMessageTableName;
               if (pConnection != null)
               {
                    lSellLineMessages = WHDataBaseDAO.read(lSellLineQuery,
                             "org.wh.common.dto.WHSellLinePropertiesDTO", pConnection);
               }
               else
               {
                    gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                             "Connection is null");
                    throw new Exception(" WHResultLayoutManagerDAO : Connection is null");
               }
          }
          else
          {
               gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                        "Sell line message table is null");
               throw new Exception("Sell line message table name is null");
          }
          return lSellLineMessages;
     }
     
     /* 
      * This method is used to return sell line messages for JX 1_06 
      */
   
     public Vector getSellLineMessagesForJX1_06(Connection pConnection) throws Exception
     {
          Vector lSellLineMessages = null;
          String lSellLineMessageTableName = WHDataBaseDAO.getTableName("sell_line_msg_table", gLocationId, pConnection);
          gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                   "Sell line message table " + lSellLineMessageTableName);
          if (WHUtility.isNotNull(lSellLineMessageTableName))
          {
               String lSellLineQuery = " SELECT * FROM " + lSellLineMessageTableName;
               if (pConnection != null)
               {
                    lSellLineMessages = WHDataBaseDAO.read(lSellLineQuery,
                             "org.wh.common.dto.JX_1_06_WHSellLinePropertiesDTO", pConnection);
               }
               else
               {
                    gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                             "Connection is null");
                    throw new Exception(" WHResultLayoutManagerDAO : Connection is null");
               }
          }
          else
          {
               gWHLogger.writeDebug("org.wh.server.frontend.result.WHResultLayoutManagerDAO",
                        "Sell line message table is null");
               throw new Exception("Sell line message table name is null");
          }
          return lSellLineMessages;
     }     
     
     
}
