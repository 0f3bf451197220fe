/*
 * Fetches preventive-maintenance rows through an inherited native-call mechanism and part-type
 * rows through JDBC, turning each into a DTO. The two getPsPrevMaint methods first set account
 * number, target class and method, DTO class, field names and inputs on the inherited state, and
 * only then call invokeJVM and formatResults on the same instance. getPartTypefromDB parses a
 * parenthesised list into bind values, queries wh_dflt_part_types, and fills a WHPartTypeDTO for
 * each row by matching bean properties to column names through reflection.
 */
package org.wh.server.frontend.serviceintervals;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.frontend.WHNativeCallRequestDAO;

public class WHServiceIntervalsDAO extends WHNativeCallRequestDAO {


   /**
    * Returns the formatted Vector unchanged, or, when its first element is a String, a two-element
    * Vector of "error" and the message at index 1.
    */
   public Vector getPsPrevMaint(String pVID, String account_number)throws Exception
   {Vector returnVector = new Vector();
    Vector lPrevMainVector = new Vector();
    pVID = WHUtility.convertNullToEmpty(pVID);
    setAccountNumber(account_number);
    setJvmName("org.wh.server.dao.pss.WHPreventiveMaintenanceDAO");
    setJvmMethodName("getPsPrevMaint");
    setDtoClassName("org.wh.common.dto.WHPreventiveMaintenanceDTO");
    // Handed to setDtoFieldName together with the DTO class name; both getPsPrevMaint variants
    // list the same thirty names in the same order.
    String dtoFieldName[] = { "motorOperationLiteralName",
                              "motorOperationOprType",
                              "freqCode",
                              "frequency",
                              "noOfMonths",
                              "noOfMiles",
                              "noOfKiloMetres",
                              "lubeCode",
                              "warranty",
                              "notesComments1",
                              "notesComments2",
                              "hours",
                              "skillLevel",
                              "minutes",
                              "partTypes",
                              "serviceType",
                              "motorOperationMSO",
                              "motorOperationSystemDesc",
                              "motorOperationGroupDesc",
                              "motorOperationSubGroupDesc",
                              "SSTIndicatorImage",
                              "SSTIndicatorText",
                              "lubeDesc",
                              "warrantyDesc",
                              "SSTSevereServiceCode",
                              "notesComments3",
                              "notesComments4",
                              "displayOrder",
                              "catalogType",
                              "specPartTypeList"
                            };
   setDtoFieldName(dtoFieldName);
   // The inputs are the constant "S" followed by the VID, which convertNullToEmpty has already
   // turned from null to empty.
   String lInputs[] = {"S",pVID};
   setInputArg(lInputs);
   lPrevMainVector = formatResults(invokeJVM(),false,true);
   // size()>0 keeps get(0) from throwing, while the get(1) below relies on an error result
   // carrying its message at index 1.
   if (WHUtility.isNotNull(lPrevMainVector) && lPrevMainVector.size()>0 && lPrevMainVector.get(0) instanceof String)
   {returnVector.add("error");
    returnVector.add(lPrevMainVector.get(1));
    return returnVector;
   }
   else
   {return lPrevMainVector;}
  }

  /**
   * Identical to getPsPrevMaint except for the DTO class name, so the same native method is called
   * and only the row type differs.
   */
  public Vector getPsPrevMaint_JX_1_07(String pVID, String account_number)throws Exception
  {Vector returnVector = new Vector();
   Vector lPrevMainVector = new Vector();
   pVID = WHUtility.convertNullToEmpty(pVID);
   setAccountNumber(account_number);
   setJvmName("org.wh.server.dao.pss.WHPreventiveMaintenanceDAO");
   setJvmMethodName("getPsPrevMaint");
   setDtoClassName("org.wh.common.dto.JX_1_07_WHPreventiveMaintenanceDTO");
   String dtoFieldName[] = { "motorOperationLiteralName",
                             "motorOperationOprType",
                             "freqCode",
                             "frequency",
                             "noOfMonths",
                             "noOfMiles",
                             "noOfKiloMetres",
                             "lubeCode",
                             "warranty",
                             "notesComments1",
                             "notesComments2",
                             "hours",
                             "skillLevel",
                             "minutes",
                             "partTypes",
                             "serviceType",
                             "motorOperationMSO",
                             "motorOperationSystemDesc",
                             "motorOperationGroupDesc",
                             "motorOperationSubGroupDesc",
                             "SSTIndicatorImage",
                             "SSTIndicatorText",
                             "lubeDesc",
                             "warrantyDesc",
                             "SSTSevereServiceCode",
                             "notesComments3",
                             "notesComments4",
                             "displayOrder",
                             "catalogType",
                             "specPartTypeList"
                           };
   setDtoFieldName(dtoFieldName);
   String lInputs[] = {"S",pVID};
   setInputArg(lInputs);
   lPrevMainVector = formatResults(invokeJVM(),false,true);
   if (WHUtility.isNotNull(lPrevMainVector) && lPrevMainVector.size()>0 && lPrevMainVector.get(0) instanceof String)
   {returnVector.add("error");
    returnVector.add(lPrevMainVector.get(1));
    return returnVector;
   }
   else
   {return lPrevMainVector;}
  }

  /**
   * Example: "('A1','B''2', C3 )" parses to A1, B'2 and C3, which gives "(?,?,?)". Each value is
   * then bound as a string, so list contents never enter the SQL text. Returns an empty Vector
   * when no row matches.
   */
  public Vector getPartTypefromDB(Connection pConnection,String pPartTypeList)throws Exception
   {
      Vector lReturnVector=new Vector();
      Object lPartTypeDTO=null;
      // parseInList throws on a null, unbracketed, empty or badly quoted list, so the placeholder
      // text built below is never "()".
      Vector lPartTypes = parseInList(pPartTypeList);
      StringBuffer lPlaceholders = new StringBuffer("(");
      for (int i = 0; i < lPartTypes.size(); i++)
      {
        lPlaceholders.append(i == 0 ? "?" : ",?");
      }
      lPlaceholders.append(")");
      PreparedStatement pstmt=null;
      ResultSet rs=null;
      try
      {
        pstmt=pConnection.prepareStatement("select distinct wh_part_type_id ,cust_part_type_desc ,UOMCode,FRBCode,LRCBCode "+
                                                                "from wh_dflt_part_types where wh_part_type_id in "+lPlaceholders.toString());
        for (int i = 0; i < lPartTypes.size(); i++)
        {
          pstmt.setString(i + 1, (String)lPartTypes.get(i));
        }
        rs=pstmt.executeQuery();
        while (rs.next())
        {
          lPartTypeDTO=setDTOValues(rs,"org.wh.common.dto.WHPartTypeDTO");
          lReturnVector.add(lPartTypeDTO);
        }
      }
      finally
      {
        // Runs whether or not the query throws; the connection is not passed here and is left to
        // the caller.
        WHDBResourceHandler.cleanDBResources(pstmt, rs);
      }
      return lReturnVector;
   }

   /**
    * Splits the text inside the outer parentheses on commas. Quoted values keep inner spaces and
    * commas and turn '' into one quote; unquoted values run to the next comma and are trimmed. A
    * comma directly before the closing parenthesis adds no value, because stepping past it ends
    * the scan.
    */
   private Vector parseInList(String pList) throws Exception
   {
      Vector lValues = new Vector();
      String lList = (pList == null) ? "" : pList.trim();
      if (!lList.startsWith("(") || !lList.endsWith(")"))
      {
        throw new Exception("Invalid part type list");
      }
      // Only the outer parentheses are removed; the rest is scanned with the index i.
      lList = lList.substring(1, lList.length() - 1);
      int i = 0;
      int n = lList.length();
      while (i < n)
      {
        while (i < n && Character.isWhitespace(lList.charAt(i))) i++;
        StringBuffer lValue = new StringBuffer();
        if (i < n && lList.charAt(i) == '\'')
        {
          i++;
          boolean lClosed = false;
          while (i < n)
          {
            char c = lList.charAt(i++);
            if (c == '\'')
            {
              // Two quotes in a row are an escaped quote, while a single one closes the value.
              if (i < n && lList.charAt(i) == '\'') { lValue.append('\''); i++; }
              else { lClosed = true; break; }
            }
            else
            {
              lValue.append(c);
            }
          }
          // For example, "('A1)" reaches the end without a closing quote and is rejected here.
          if (!lClosed)
          {
            throw new Exception("Invalid part type list");
          }
          while (i < n && Character.isWhitespace(lList.charAt(i))) i++;
          lValues.add(lValue.toString());
        }
        else
        {
          while (i < n && lList.charAt(i) != ',') lValue.append(lList.charAt(i++));
          lValues.add(lValue.toString().trim());
        }
        // Only a comma may follow a value, so "('A' 'B')" fails at this check.
        if (i < n && lList.charAt(i) != ',')
        {
          throw new Exception("Invalid part type list");
        }
        // Steps past the comma, or past the end after the last value, which ends the loop.
        i++;
      }
      // "()" leaves an empty inner string, so the loop never runs and the list is rejected here.
      if (lValues.isEmpty())
      {
        throw new Exception("Invalid part type list");
      }
      return lValues;
   }

   /**
    * Builds the class with its no-arg constructor and calls the setter of every bean property
    * whose name matches a column name, ignoring case. Properties without a matching column keep
    * their defaults. BLOB and MEDIUMBLOB columns are read as serialized Java objects; every other
    * column is passed as a String, so the setter must accept that type.
    */
   private Object setDTOValues(ResultSet pRst,String pClassName)
            throws Exception
   {
      Class lC = Class.forName(pClassName);
      Object lObj = lC.newInstance();
      BeanInfo lInfo = Introspector.getBeanInfo(lC);
      PropertyDescriptor lPd[] = lInfo.getPropertyDescriptors();
      ResultSetMetaData metadata = pRst.getMetaData();
      for (int i = 0; i < lPd.length; i++)
      { for(int j=1;j<=metadata.getColumnCount();j++)
     {  if(lPd[i].getName().equalsIgnoreCase(metadata.getColumnName(j)))
        {
         Method method = lPd[i].getWriteMethod();

         // BLOB columns hold serialized objects.
         if ( (metadata.getColumnTypeName(j)).equalsIgnoreCase("MEDIUMBLOB") ||
               (metadata.getColumnTypeName(j)).equalsIgnoreCase("BLOB") )
            {
               // The column is read again by the lowercased property name, not by the index j that
               // matched it.
               InputStream is = pRst.getBlob((lPd[i].getName()).toLowerCase()).getBinaryStream();
               ObjectInputStream ois = new ObjectInputStream(is);
               Object lResult = ois.readObject();
               method.invoke(lObj,lResult);
            }
            else
            {
               Object[] value = {pRst.getString( (lPd[i].getName()).toLowerCase())};
               method.invoke(lObj,value);
            }
        }
     }
   }
   return lObj;
  }

}
