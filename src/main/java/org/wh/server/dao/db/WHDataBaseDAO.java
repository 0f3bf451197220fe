/*
 * Static helpers run SQL on a JDBC Connection supplied by the caller. They count rows, read rows
 * into bean objects or into lists and maps of strings, run updates, inserts and deletes, call
 * stored procedures, export a result set as XML, and look up physical table names for a location.
 * Each method opens its own statement, writes the SQL to the shared static logger at debug level,
 * executes it, and passes the statement and result set to WHDBResourceHandler.cleanDBResources in
 * a finally block. Nothing in this class calls close or commit on the Connection. Most methods log
 * an SQLException and rethrow it; the table-name lookups log it and return what they have.
 */
package org.wh.server.dao.db;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

import oracle.xml.sql.query.OracleXMLQuery;

import org.wh.common.dto.WHProcedureDTO;
import org.wh.common.logger.WHLogger;
import org.wh.common.util.WHUtility;
import org.wh.server.environment.WHServerEnvProperties;

/**
 * Every method is static and the only field is the logger, so the class is used without an
 * instance and keeps no per-call state between calls.
 */
public class WHDataBaseDAO {

	/**
	 * Fetched once when the class loads. Each method logs under the class name as category: its
	 * SQL at debug level, and any SQLException at error level.
	 */
	private static WHLogger lWHLogger = WHServerEnvProperties.getServerLogger();
	
  /**
   * Gets the count returned in the first column of the query
   * @param query 
   * @param pConnection
   * @return long 
   * @exception Exception 
   */
	public static long getCount(String query, Connection pConnection)throws Exception
  {
  		// Both handles start as null so the finally block can clean up whatever was opened, even
  		// when prepareStatement itself throws.
  		PreparedStatement lPreparedStatement=null;
  		ResultSet lResultSet=null;

  		try
  		{
	  		// There is no null check on the connection and no catch block. A null connection gives
	  		// a NullPointerException, and an SQLException reaches the caller without being logged
	  		// here.
	  		lPreparedStatement = pConnection.prepareStatement(query);

	  		lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", query);
	  		lResultSet = lPreparedStatement.executeQuery();

	  		// Only the first row's first column is read; any further rows are ignored. Under JDBC,
	  		// getLong returns 0 for SQL NULL.
	  		if(lResultSet.next())
	  		{
	  			// Returning from inside try still runs the finally block first, so the statement
	  			// and result set are released before the caller gets the value.
	  			return lResultSet.getLong(1);
	  		}
  		}
  		finally
  		{
  			WHDBResourceHandler.cleanDBResources(lPreparedStatement,lResultSet);
  		}
  		// Reached only when the query returns no rows, so "no row" and "a count of zero" both give
  		// 0.
  		return 0;
  }
  
   /**
   * Method read
   * @param pTableName 
   * @param pWhereClass
   * @param pDto
   * @param pConnection
   * @return Vector 
   * @exception Exception 
   */
      
  public static Vector read(String pTableName,String pWhereClass,String pDto, Connection pConnection) throws Exception{
    // The where text is appended straight after the table name with no space between them, so
    // pWhereClass must begin with one. For example, "wh_tables" and " where table_id=5" give
    // "select * from wh_tables where table_id=5".
    String lQuery="select * from ";
    if(!WHUtility.isNull(pTableName))
      lQuery +=pTableName;
    if(!WHUtility.isNull(pWhereClass))
      lQuery +=pWhereClass;
      // The class-name overload creates a new instance of pDto for every returned row.
      return read(lQuery,pDto,pConnection);
  }
  
  public static Vector read(String pTableName,Object pDto,Connection pConnection) throws Exception{
    String lQuery="";
    // WHDataBaseDAOHelper builds the SELECT from the table and the sample object. Beyond that,
    // pDto supplies only its runtime class name, so the rows come back as new objects of that same
    // class.
    lQuery=WHDataBaseDAOHelper.getSelectQuery(pTableName, pDto, pConnection);
    String lDtoString = pDto.getClass().getName();
    return read(lQuery,lDtoString,pConnection);
  }

  public static Vector read(String pQuery, String pDto, Connection pConnection)
		    throws Exception
  {
    Class lC=null;
    Object lDto;
    Vector lResultVector=new Vector();
    Statement lStatement=null;
    ResultSet lResultSet=null;
    
	try {
			// The class is loaded before any SQL runs, so an unknown name fails with
			// ClassNotFoundException. That is not an SQLException, so the catch below does not log
			// it.
			lC=Class.forName(pDto);
			// A null connection skips the query and returns an empty Vector, which looks the same
			// as a query that matched no rows.
			if(pConnection != null){
				lStatement=pConnection.createStatement();
				lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
				lResultSet=lStatement.executeQuery(pQuery);
				while(lResultSet.next()){
					// Only the class name is passed on, so setDTOValues loads the class again and
					// builds a fresh bean for each row.
					lDto=setDTOValues(lResultSet,lC.getName());
					if(lDto!=null)
						lResultVector.add(lDto);
					}
				}
	} 
	catch (SQLException e) 
	{
		// The exception is logged and then rethrown unchanged, so the caller still sees the
		// driver's error. The finally block releases the statement either way.
		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Exception reading from database", e);
		throw e;
	} 
	finally 
	{
		WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
	}
	return lResultVector;
  }
  
    /**
   * Method read: returns the first column of every row
   * @param pQuery 
   * @param pConnection
   * @return Vector 
   * @exception Exception 
   */
      
  public static Vector read(String pQuery,Connection pConnection) throws Exception
  {
    // Collects the first column of each row as a String, in row order. For SQL NULL, getString
    // returns null, and that null goes into the Vector as an element.
    Statement lStatement=null;
    ResultSet lResultSet=null;
    Vector lResultVector=new Vector();
    
     try
     {
      // With a null connection, the empty Vector is returned and no SQL is executed.
      if(pConnection != null)
        {
          lStatement=pConnection.createStatement();
          lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
          lResultSet=lStatement.executeQuery(pQuery);
          while(lResultSet.next())
          {
            lResultVector.add(lResultSet.getString(1));
          }
        }
      }
	  catch (SQLException e) 
  	  {
  	    lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error reading from database ", e);
  	    throw e;
  	  } 
  	  finally 
  	  {
  	    WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
  	  }
  	  return lResultVector;
  	}

  public static void read(String pQuery,int pIndex,Connection pConnection) throws Exception
  {
    // Runs the SQL through execute and throws away whatever it produces, whether rows or an update
    // count. Despite the name it returns nothing, so it only suits statements run for their
    // effect.
    Statement lStatement=null;
      
     try
        {
          if(pConnection != null)
          {
            lStatement=pConnection.createStatement();
            lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
            lStatement.execute(pQuery);
          }
        }
    	  catch (SQLException e) 
  	  	  {
  	          lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error reading from database ", e);
  	          throw e;
  	      } 
  	  	  finally 
  	      {
  	          // No result set is opened here, so null is passed for it.
  	          WHDBResourceHandler.cleanDBResources(lStatement, null);
  	      }
  	}

/* Maps the first column of every row to its second column */
public static HashMap readMapping(String pQuery,Connection pConnection) throws Exception
{
	// Keys come from column 1 and values from column 2 of each row. On a duplicate key the later
	// row overwrites the earlier one: rows (A,x) then (A,y) leave A mapped to y.
	HashMap resultMap= new HashMap();
	Statement lStatement=null;
	ResultSet lResultSet=null;

	try
	{
		if(pConnection != null)
		{
			lStatement=pConnection.createStatement();
			lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
			lResultSet=lStatement.executeQuery(pQuery);
			while(lResultSet.next())
			{
				// The query must return at least two columns; otherwise getString(2) raises an
				// SQLException, which is logged and rethrown below.
				resultMap.put(lResultSet.getString(1),lResultSet.getString(2));
			}
		}
	}
	catch (SQLException e) 
	{
		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error reading from database ", e);
		throw e;
	} 
	finally 
	{
		WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
	}
	return resultMap;

}
 		/***********************************************************************
 		 * Method update
 		 * @param pTableName 
 		 * @param pWhereClass
 		 * @param pUpdateData
 		 * @param pConnection
 		 * @return int 
 		 * @exception Exception 
 		 **********************************************************************/
  public static int update(String pTableName,String pWhereClass,Object pUpdateData,Connection pConnection)
       throws Exception
  { 
    int lResult=0;
    String lUpdateQuery="";
    // The helper combines the table, the where text and the fields of pUpdateData into one UPDATE
    // statement. The result is the driver's affected-row count, or 0 when the connection is null.
    lUpdateQuery=WHDataBaseDAOHelper.getUpdateQuery(pWhereClass,pTableName,pUpdateData,pConnection);
    lResult=executeUpdate(lUpdateQuery,pConnection);
    return lResult;
  }
  
  public static int update(String pQuery,Connection pConnection)
      throws Exception
  {
  	// Runs caller-built SQL as it is, with no parameter binding.
  	return executeUpdate(pQuery,pConnection);
  }
  
  /***************************************************************************
   * Method Delete
   * @param pTableName 
   * @param pWhereClass
   * @param pConnection
   * @return int 
   * @exception Exception 
   ***************************************************************************/
  
  public static int delete(String pTableName,String pWhereClass, Connection pConnection)
      throws Exception
  {
    String lDeleteQuery="delete from ";
      // A delete is refused unless WHUtility.isNull rejects the where text. In that case a
      // RuntimeException is thrown before the database is touched, so this method cannot empty a
      // whole table.
      if(!WHUtility.isNull(pWhereClass)){
          // Unlike the read overload, a space is inserted here: "wh_tables" and "where table_id=5"
          // give "delete from wh_tables where table_id=5".
          lDeleteQuery +=pTableName + " "+ pWhereClass;
          return executeDelete(lDeleteQuery,pConnection);
      }
      else{
          throw new RuntimeException("Where Class Should not empty");
      }
  }
  
  
  /*****************************************************************
   * Method Inserts the given DTO into the table
   * @param pTableName
   * @param pDto
   * @param pConnection
   * @return boolean 
   * @exception Exception 
   *****************************************************************/  
  
  public static boolean create(String pTableName,Object pDto, Connection pConnection)
      throws Exception
  {
    boolean lResult=false;
    lResult = false;
    int lResultint=0;
    // The INSERT statement is built by WHDataBaseDAOHelper from the table and the fields of pDto.
    String lInsertQuery=WHDataBaseDAOHelper.getInsertQuery(pTableName,pDto,pConnection);
    lResultint = executeUpdate(lInsertQuery,pConnection);
    // Success means exactly one affected row. A count of 0, which a null connection also gives,
    // yields false.
    if(lResultint == 1)
      lResult = true;
    return lResult;
  }
  
    /*****************************************************************
   * Method Executes the given insert query
   * @param pInsertQuery
   * @param pConnection
   * @return boolean 
   * @exception Exception 
   *****************************************************************/  
  
  public static boolean create(String pInsertQuery, Connection pConnection)
      throws Exception
  {
    boolean lResult=false;
    lResult = false;
    int lResultint=0;
    
    lResultint = executeUpdate(pInsertQuery,pConnection);
    // The same exactly-one rule applies here, so an INSERT ... SELECT that adds 3 rows returns
    // false even though it succeeded.
    if(lResultint == 1)
      lResult = true;
    return lResult;
  }
  
    /*****************************************************************
    *  Method Execute Update  
    * @param pQuery
    * @param pConnection
    * @return int
    * @exception Exception 
    *****************************************************************/
  
  public static int executeUpdate(String pQuery, Connection pConnection)
      throws Exception
  {
    // The JDBC update count is returned. It stays 0 when the connection is null, so callers cannot
    // tell "no connection" from "no rows matched".
    int lResult=0;
    Statement lStatement=null;
  	ResultSet lResultSet=null;
  	 
  	try
    { 
      // With a null connection nothing is created or logged, and cleanDBResources receives null
      // handles.
      if(pConnection != null)
      {
        lStatement=pConnection.createStatement();
		lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
        lResult=lStatement.executeUpdate(pQuery);
      }
  	}
  	catch (SQLException e) 
  	{
  		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error updating the database ", e);
  	    throw e;
  	}
  	finally 
  	{
  		WHDBResourceHandler.cleanDBResources(lStatement,lResultSet);
  	}
  	return lResult;
  }
  
  /*****************************************************************
   * Methods read and update with parameters: each ? of the query is bound, in turn, to the next
   * value of pParameters, so that values from the caller never become part of the SQL text
   *****************************************************************/

  public static Vector read(String pQuery, Vector pParameters, String pDto, Connection pConnection) throws Exception
  {
    // Unlike the unbound overloads, this one has no null check on the connection, so a null
    // connection throws NullPointerException from prepareStatement without any logging.
    Vector lResultVector=new Vector();
    PreparedStatement lStatement=null;
    ResultSet lResultSet=null;
    try
    {
      lStatement=pConnection.prepareStatement(pQuery);
      // Values must be bound after prepareStatement and before executeQuery, because the driver
      // needs every placeholder set to run the query.
      bind(lStatement,pQuery,pParameters);
      lResultSet=lStatement.executeQuery();
      while(lResultSet.next())
      {
        // Each row becomes a new instance of the class named by pDto, filled by matching column
        // names to bean properties.
        lResultVector.add(setDTOValues(lResultSet,pDto));
      }
    }
    catch (SQLException e)
    {
      lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Exception reading from database", e);
      throw e;
    }
    finally
    {
      WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
    }
    return lResultVector;
  }

  /* returns the first column of every row */
  public static Vector read(String pQuery, Vector pParameters, Connection pConnection) throws Exception
  {
    Vector lResultVector=new Vector();
    PreparedStatement lStatement=null;
    ResultSet lResultSet=null;
    try
    {
      // Works like the unbound first-column read, except that the ? placeholders take their values
      // from pParameters.
      lStatement=pConnection.prepareStatement(pQuery);
      bind(lStatement,pQuery,pParameters);
      lResultSet=lStatement.executeQuery();
      while(lResultSet.next())
      {
        lResultVector.add(lResultSet.getString(1));
      }
    }
    catch (SQLException e)
    {
      lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error reading from database ", e);
      throw e;
    }
    finally
    {
      WHDBResourceHandler.cleanDBResources(lStatement, lResultSet);
    }
    return lResultVector;
  }

  public static int update(String pQuery, Vector pParameters, Connection pConnection) throws Exception
  {
    PreparedStatement lStatement=null;
    try
    {
      lStatement=pConnection.prepareStatement(pQuery);
      bind(lStatement,pQuery,pParameters);
      // Returns the affected-row count. The finally block still runs and releases the statement
      // before the count reaches the caller.
      return lStatement.executeUpdate();
    }
    catch (SQLException e)
    {
      lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error updating the database ", e);
      throw e;
    }
    finally
    {
      WHDBResourceHandler.cleanDBResources(lStatement,null);
    }
  }

  private static void bind(PreparedStatement pStatement, String pQuery, Vector pParameters) throws SQLException
  {
    // JDBC placeholders are numbered from 1, so element i fills placeholder i+1. The Vector must
    // hold one value per ?, in order: ["A", 7] sets ?1 to "A" and ?2 to 7, and setObject chooses
    // the SQL type from each value's Java class.
    for(int i=0;i<pParameters.size();i++)
    {
      pStatement.setObject(i+1,pParameters.get(i));
    }
    // Because the values are not part of the SQL text, the log shows the query followed by the
    // Vector's text form, for example "... where id=? [7]". pQuery is used here only for this log
    // line.
    lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery+" "+pParameters);
  }

    /*****************************************************************
    *  Method Execute Delete  
    * @param pQuery
    * @param pConnection
    * @return int
    * @exception Exception 
    *****************************************************************/

  private static int executeDelete(String pQuery,Connection pConnection)
      throws Exception
  {
    // Used only by delete. It matches executeUpdate and also returns 0 when the connection is
    // null.
    int lResult=0;
    Statement lStatement=null;
  	
  	try
    { 
      if(pConnection != null)
      {
        lStatement=pConnection.createStatement();
		lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
        lResult=lStatement.executeUpdate(pQuery);
      }
  	}
  	catch (SQLException e) 
  	{
  		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error updating the database ", e);
  	    throw e;
  	}
  	finally 
  	{
  		WHDBResourceHandler.cleanDBResources(lStatement,null);
  	}
  	return lResult;
  }
  
    /*****************************************************************
    *  Method Set DTOValues: fills the bean properties whose names match a result column
    * @param pRst
    * @param pClassName
    * @return Object
    * @exception Exception 
    *****************************************************************/

  private static Object setDTOValues(ResultSet pRst, String pClassName) throws Exception
  {      
    // Each call loads the class by name and creates it through its no-argument constructor, so the
    // bean class needs one that is accessible.
    Class lC=Class.forName(pClassName);          
    Object lObj;
     lObj=lC.newInstance();
     // Introspector lists the bean properties from their getter and setter pairs. The list
     // includes the read-only "class" property, which matches only a column literally named class.
     BeanInfo lInfo =Introspector.getBeanInfo(lC);
     PropertyDescriptor[] lPd=lInfo.getPropertyDescriptors();  
     ResultSetMetaData metadata = pRst.getMetaData( );

          for(int i=0;i<lPd.length;i++){
              // Every property is compared with every column, ignoring case. The work per row is
              // properties times columns, and the values are read from the current row of pRst.
              for(int j=1; j<=metadata.getColumnCount(); j++) {
                  // Once names match, the value is fetched by the property name rather than the
                  // column index. This relies on JDBC's case-insensitive column-label lookup in
                  // the get-by-name methods.
                  if(lPd[i].getName().equalsIgnoreCase(metadata.getColumnName(j)) ) {
                      Method method = lPd[i].getWriteMethod();
                      // Only int, boolean, java.sql.Date and String properties are filled.
                      // Properties of other types, such as long or Integer, keep the values the
                      // new instance started with.
                      if(lPd[i].getPropertyType() == int.class) {
                          // Under JDBC, getInt returns 0 for SQL NULL, so a null column and a real
                          // 0 look the same on the bean.
                          Object[] value = {new Integer(pRst.getInt(lPd[i].getName().toLowerCase()))};
                          method.invoke(lObj,value);
                      } else if(lPd[i].getPropertyType() == boolean.class) {
                          // Under JDBC, getBoolean returns false for SQL NULL.
                          Object[] value = {new Boolean(pRst.getBoolean(lPd[i].getName()))};
                          method.invoke(lObj,value);
                      }
          
                      // A java.sql.Date property receives the value from getDate. For an SQL NULL
                      // column, getDate returns null and the setter is called with null.
                      if(lPd[i].getPropertyType() == Date.class) {
                          java.util.Date date = pRst.getDate(lPd[i].getName().toLowerCase());
                          long time  = date == null?0:date.getTime();
                          Object[] value  = {new java.util.Date(time)};
                          method.invoke(lObj,date);
                      } else if(lPd[i].getPropertyType() == String.class) {
                          // String columns are passed through, and SQL NULL stays null.
                          Object[] value = {pRst.getString(lPd[i].getName().toLowerCase())};
                          method.invoke(lObj,value);
                      }
                  }
              }
          }
          return lObj;
  } 
  
  public static Vector callProcedure(String pName,Vector pDto,Connection pConnection) throws Exception
  {
  	Statement lStatement=null;
 	ResultSet lResultSet=null;
 	Vector lResultVector=new Vector();
 	CallableStatement lCallableStatement = null;
  	
   try
   {
    if(pConnection != null)
    { 
      
      // pName is handed to prepareCall as it is, so it must be a complete call escape with
      // placeholders, such as "{call p(?,?)}". The other overloads build that text themselves.
      lCallableStatement=pConnection.prepareCall(pName);
      WHProcedureDTO pro_DTO = null;
      
      for(int i=0 ;i<pDto.size();i++ )
      {
        // The DTO at index i describes placeholder i+1, so the Vector's order must match the
        // placeholders.
        pro_DTO = (WHProcedureDTO)pDto.get(i);
        
        // The match on "in", "out" and "inout" is exact and case-sensitive. Any other value, or a
        // data type outside the five cases below, leaves its placeholder unbound.
        if(pro_DTO.getParamType().equals("in"))
        {
          int Type = pro_DTO.getParamDataType();
          
          switch(Type){
            // A non-numeric value throws NumberFormatException. That is not an SQLException, so it
            // passes the catch below without being logged.
            case Types.INTEGER: lCallableStatement.setInt(i+1,Integer.parseInt(pro_DTO.getParamValue())); break;
            case Types.FLOAT:   lCallableStatement.setFloat(i+1,Float.parseFloat(pro_DTO.getParamValue()));break;
            case Types.DOUBLE:  lCallableStatement.setDouble(i+1,Double.parseDouble(pro_DTO.getParamValue())); break;
            case Types.VARCHAR: lCallableStatement.setString(i+1,pro_DTO.getParamValue());break;
            case Types.DATE: 
            		{	String lvalue = pro_DTO.getParamValue();
            			// The deprecated java.util.Date(String) constructor parses the text as
            			// Date.parse does and throws IllegalArgumentException on text it cannot
            			// read. getSqlDate keeps the parsed instant.
            			java.util.Date ld = new java.util.Date (lvalue);
            			Date lsqld = getSqlDate(ld);
            			lCallableStatement.setDate(i+1,lsqld);
            			break;
            		}
          }
        }
        else if(pro_DTO.getParamType().equals("out"))
        {
          int Type = pro_DTO.getParamDataType();
          
          switch(Type){
            // An out parameter is only registered with its SQL type; it takes no input value.
            case Types.INTEGER: lCallableStatement.registerOutParameter(i+1,Types.INTEGER);break;
            case Types.FLOAT:   lCallableStatement.registerOutParameter(i+1,Types.FLOAT);break;
            case Types.DOUBLE:  lCallableStatement.registerOutParameter(i+1,Types.DOUBLE);break;
            case Types.VARCHAR: lCallableStatement.registerOutParameter(i+1,Types.VARCHAR);break;
            case Types.DATE:  lCallableStatement.registerOutParameter(i+1,Types.DATE);break;
          }
        }
        else if(pro_DTO.getParamType().equals("inout"))
        {
          int Type = pro_DTO.getParamDataType();
          
          switch(Type){
            case Types.INTEGER: 
                           // An inout parameter needs both steps: the value sent in, and the
                           // registration of the same index for the value coming back.
                           lCallableStatement.setInt(i+1,Integer.parseInt(pro_DTO.getParamValue()));
                           lCallableStatement.registerOutParameter(i+1,Types.INTEGER);
                           break;
            case Types.FLOAT: 
                           lCallableStatement.setFloat(i+1,Float.parseFloat(pro_DTO.getParamValue()));
                           lCallableStatement.registerOutParameter(i+1,Types.FLOAT);
                           break;
            case Types.DOUBLE:  
                           lCallableStatement.setDouble(i+1,Double.parseDouble(pro_DTO.getParamValue()));
                           lCallableStatement.registerOutParameter(i+1,Types.DOUBLE);
                           break;
            case Types.VARCHAR: 
                           lCallableStatement.setString(i+1,pro_DTO.getParamValue());
                           lCallableStatement.registerOutParameter(i+1,Types.VARCHAR);
                            break;
            case Types.DATE: 
            			{
            			    String lvalue = pro_DTO.getParamValue();
            				java.util.Date ld = new java.util.Date (lvalue);
            				Date lsqld = getSqlDate(ld);
            				lCallableStatement.setDate(i+1,lsqld);
            				lCallableStatement.registerOutParameter(i+1,Types.DATE);
            				break;
            			}
          }
        }
      }
		lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", lCallableStatement.toString());        
	// Must run after all placeholders are bound and registered and before any getString, which
	// reads the values the procedure produced.
	lCallableStatement.execute();
      // Only "out" parameters are read back; "inout" values are left as passed in
      for(int i=0;i<pDto.size();i++){  
      	 	pro_DTO = (WHProcedureDTO)pDto.get(i);
      	 
      	 if(pro_DTO.getParamType().equals("out")){
      	 	// Values are read back with getString whatever type was registered, so numbers and
      	 	// dates come back in the driver's text form.
      	 	pro_DTO.setParamValue(lCallableStatement.getString(i+1));
      	 }      
      	  // Every DTO is returned in its original order, whether in, out or inout. These are the
      	  // same objects the caller passed, with out values updated in place.
      	  lResultVector.add(pro_DTO);    
      	  
      }    
    }
   }
   catch (SQLException e) 
  	  {
          	lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error calling the database procedure", e);
    	  	throw e;
      } 
  	  finally 
      {
  	  	WHDBResourceHandler.cleanDBResources(lCallableStatement,lResultSet);
      }
  	 return lResultVector;
 }
  
   public static String callProcedure(String pName,String procinparam,Connection pConnection) throws Exception
  {
  	Statement lStatement=null;
 	ResultSet lResultSet=null;
 	String lResult= null;
 	CallableStatement lCallableStatement = null;
	String lQuery;
 	
 	// "novalue" means the procedure takes no input parameter
 	if(procinparam.compareToIgnoreCase("novalue")!=0)
 		lQuery= "{call "+pName+"(?,?)}";
 	else	
 		lQuery= "{call "+pName+"(?)}";
 	
   try
    {
    if(pConnection != null)
    { 
      lCallableStatement=pConnection.prepareCall(lQuery);
      // Placeholder 1 is always the procedure's single CHAR out value, so any input must be
      // placeholder 2.
      lCallableStatement.registerOutParameter(1,Types.CHAR);
      
      if(procinparam.compareToIgnoreCase("novalue")!=0)
        	lCallableStatement.setString(2,procinparam);
      			
      		lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", lQuery);
	      	lCallableStatement.executeQuery();
	      	
	      	// Read only after execution. With a null connection nothing runs and the method
	      	// returns null.
	      	lResult=lCallableStatement.getString(1);
      }
    }
   catch (SQLException e) 
  	   {
  	   	  lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error calling the database procedure", e);
  	      throw e;
  	   }
  	   finally 
  	   {
  	    	WHDBResourceHandler.cleanDBResources(lCallableStatement,lResultSet);
  	   }
  	 return lResult;
 }   

public static void callProcedure(String pName,Connection pConnection) throws Exception
{
	Statement lStatement=null;
	ResultSet lResultSet=null;
	String lResult= null;
	// Builds a call with empty parentheses, so only procedures with no parameters fit. For
	// example, "p" gives "{call p()}".
	String lQuery= "{call "+pName+ "()}";
	CallableStatement lCallableStatement = null;

	try
	{
		if(pConnection != null)
		{ 
			lCallableStatement=pConnection.prepareCall(lQuery);

			lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", lQuery);
			lCallableStatement.executeQuery();
		}
	}
	catch (SQLException e) 
	{
		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", "Error calling the database procedure " + pName, e);
		// The error is logged and also printed to standard error, then rethrown.
		e.printStackTrace();
		throw e;
	} 
	finally 
	{
		WHDBResourceHandler.cleanDBResources(lCallableStatement,lResultSet);
	}
	return ;
}

public static Date getSqlDate(java.util.Date utilDate) throws Exception
{
	// The java.sql.Date keeps the full millisecond instant of the util date, although its text
	// form shows only the day. A null argument throws NullPointerException.
	return new Date(utilDate.getTime());
}

   /** 
   * Method returns the result of the query as an XML string
   * @param pQuery
   * @param con
   * @return String
   * @exception Exception 
   *****************************************************************/
    
 	public static String readXML(String pQuery,Connection con) throws Exception
  {
    ResultSet rset=null;
    Statement stmt=null;
    try
    {
      	stmt=con.createStatement();
	lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", pQuery);
        rset=stmt.executeQuery(pQuery);
    // OracleXMLQuery is built from the open connection and result set. The XML string has to be
    // produced inside try, before the finally block closes the result set it reads from.
    OracleXMLQuery qry = new OracleXMLQuery(con, rset);
    return qry.getXMLString();
    }
	catch (SQLException e) 
  	{
  		// The error is logged without a message text, then rethrown.
  		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO", e);
  		throw e;
  	}
  	finally
  	{
  		WHDBResourceHandler.cleanDBResources(stmt, rset);
  	}
  }

  /**
   * pTableName is a column of wh_location_package holding a table_id, not a table name. It becomes
   * part of the SQL text, while the location id is bound as a parameter.
   */
  public static String getTableName(String pTableName,String pLocationId,Connection pConnection){
    
    ResultSet lResult=null;
    PreparedStatement lStmt = null;
    String lTableName  = new String();
    try
    {
      
    	// For example, "dcf_table" and location "L1" give "... where t.table_id = lp.dcf_table and
    	// lp.location_id=?" with ? bound to "L1".
    	String lQuery = "select table_name from wh_location_package lp, wh_tables t " +
			"where t.table_id = lp."+ pTableName +" and lp.location_id=?"; 
      lStmt = pConnection.prepareStatement(lQuery);
      lStmt.setString(1, pLocationId);

    	lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", lQuery);

     lResult = lStmt.executeQuery();
    
    	// If several rows match, the last one wins. If none match, the result stays the empty
    	// string.
    	while(lResult.next()){
          lTableName = lResult.getString("table_name");
      }
    }
   catch(SQLException e)
   {
   	// An SQLException is only logged. The caller gets the empty string or whatever was read before
   	// the failure, and no exception is thrown.
   	lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",e);
   }  
   finally
   {
   	try
   	{
   		WHDBResourceHandler.cleanDBResources(lStmt, lResult);
   	}
   	catch(SQLException e)
   	{
   		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",e);
   	}
   }
    return lTableName;
  }
  
  /*  
  Method getMPITableName
  @param pLocationId
  @param pConnection
  @return String
  Description: This method is used to get the MPI table name from wh_tables
  			   based on the input location id
  */
  public static String getMPITableName(String pLocationId,Connection pConnection){
    ResultSet lResult=null;
    PreparedStatement lStmt = null;
    String lTableName  = new String();
    try
    {
      // The location id passes through WHUtility.replaceAllQuotesAndBackslash before it is bound
      // as a parameter.
      String  locationId = WHUtility.replaceAllQuotesAndBackslash(pLocationId);
      
      // The target table_id is derived from the package's dcf_table: SQL substr is 1-based, so the
      // text from the 7th character on is kept and prefixed with 'instmast'. For example,
      // "abcdef_01" gives "instmast_01".
      String lQuery = "SELECT table_name FROM wh_location_package lp,wh_tables t " +
			"WHERE t.table_id in (SELECT concat('instmast',substr(lp.dcf_table,7))) and lp.location_id=?";
      lStmt = pConnection.prepareStatement(lQuery);
      lStmt.setString(1, locationId);
      
      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", lQuery);
     lResult = lStmt.executeQuery();
    
    	// As in getTableName, the last matching row wins, no match returns the empty string, and
    	// an SQLException is logged rather than thrown.
    	while(lResult.next()){
          lTableName = lResult.getString("table_name");
      }
    }
   catch(SQLException e)
   {
   	lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",e);
   }  
   finally
   {
   	try
   	{
   		WHDBResourceHandler.cleanDBResources(lStmt, lResult);
   	}
   	catch(SQLException e)
   	{
   		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",e);
   	}
   }
    return lTableName;
  }
  
    public static String getTableNameUsingLocationName(String pTable,String pLocationName,Connection pConnection){
	
    ResultSet lResult=null;
    PreparedStatement lStmt = null;
    // The result starts as null, unlike the empty string in the other lookups, so each fallback
    // below can detect that the earlier steps failed.
    String lTableName  = null;
    try
    {
      
      String  locationName = WHUtility.replaceAllQuotesAndBackslash(pLocationName);
      // These two display names are looked up as "Office with Initial Setup", so they share that
      // location's tables.
      if(locationName.equals("Default Catalog Display")||locationName.equals("Default Integration Setup"))
      	locationName = "Office with Initial Setup";
      
      	// pTable is a column of wh_location_package and is placed into the SQL text; the location
      	// name is bound. The inner selects are scalar, so if they match more than one row the
      	// database raises an error, which is caught below and leaves null.
      	String lQuery = "SELECT table_name FROM wh_tables WHERE table_id = (SELECT "+pTable+" FROM wh_location_package WHERE location_id =" +
		"(SELECT location_id FROM wh_location_master WHERE location_name = ? ))";
      	lStmt = pConnection.prepareStatement(lQuery);
      	lStmt.setString(1, locationName);
      	lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", lQuery);
         	lResult = lStmt.executeQuery();
           
        	while(lResult.next()){
	          lTableName = lResult.getString("table_name");
	      }
	   // Fallback: look the table up by its display name
	   if(null == lTableName && pTable.equals("result_layout_params_table"))
	   {
		   // This query matches the location name against wh_tables.display_name directly,
		   // skipping wh_location_master.
		   String query2 = "SELECT table_name FROM wh_tables WHERE  display_name = ? AND table_name LIKE '%result_layout_params'";
		   
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", "Initial table name query failed - trying alternate");
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", query2);
	      
	      // The previous statement and result set are released before the variables are reused.
	      // Otherwise they would be overwritten while still open, and the finally block could no
	      // longer clean them up.
	      WHDBResourceHandler.cleanDBResources(lStmt, lResult);
	      lStmt = pConnection.prepareStatement(query2);
	      lStmt.setString(1, locationName);
	      lResult = lStmt.executeQuery();
           
        	while(lResult.next()){
	            lTableName = lResult.getString("table_name");
	        }
	   }
	   // Fallback: go through the package that owns the matching sell line messages table
	   if(null == lTableName && pTable.equals("result_layout_params_table"))
	   {
	      // Finds the package whose sell_line_msg_table has this display name, and returns that
	      // package's result_layout_params_table.
	      String query3 = "SELECT table_name FROM wh_tables WHERE table_id = (SELECT result_layout_params_table FROM wh_location_package "+
	      				  "WHERE sell_line_msg_table = (SELECT table_id FROM wh_tables WHERE  display_name = ?"+
	      				  " AND table_name LIKE '%sell_line_messages'))";
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", "Initial table name query failed - trying alternate 2");
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", query3);
	      
	      WHDBResourceHandler.cleanDBResources(lStmt, lResult);
	      lStmt = pConnection.prepareStatement(query3);
	      lStmt.setString(1, locationName);
	      lResult = lStmt.executeQuery();
           
        	while(lResult.next()){
	            lTableName = lResult.getString("table_name");
	        }
	      
	   }
	   // The sell_line_msg_table fallbacks mirror the result_layout_params_table ones with the two
	   // roles swapped.
	   if(null == lTableName && pTable.equals("sell_line_msg_table"))
	   {
		   String query2 = "SELECT table_name FROM wh_tables WHERE  display_name = ? AND table_name LIKE '%sell_line_messages'";
		   
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", "Initial table name query failed - trying alternate");
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", query2);
	      
	      WHDBResourceHandler.cleanDBResources(lStmt, lResult);
	      lStmt = pConnection.prepareStatement(query2);
	      lStmt.setString(1, locationName);
	      lResult = lStmt.executeQuery();
           
        	while(lResult.next()){
	            lTableName = lResult.getString("table_name");
	        }
	   }
	   if(null == lTableName && pTable.equals("sell_line_msg_table"))
	   {
	      String query3 = "SELECT table_name FROM wh_tables WHERE table_id = (SELECT sell_line_msg_table FROM wh_location_package "+
	      				  "WHERE result_layout_params_table = (SELECT table_id FROM wh_tables WHERE  display_name = ?"+
	      				  " AND table_name LIKE '%result_layout_params'))";
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", "Initial table name query failed - trying alternate 2");
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", query3);
	      
	      WHDBResourceHandler.cleanDBResources(lStmt, lResult);
	      lStmt = pConnection.prepareStatement(query3);
	      lStmt.setString(1, locationName);
	      lResult = lStmt.executeQuery();
           
        	while(lResult.next()){
	            lTableName = lResult.getString("table_name");
	        }
	      
	   }
	   // Last resort: the default sell line messages table
	   if(null == lTableName && pTable.equals("sell_line_msg_table"))
	   {
	      // A sell_line_msg_table lookup therefore never reaches the exception below: it ends at
	      // least at this default table.
	      lTableName = "wh_dflt_sell_line_messages";
	   }
	
	   // part_info_msg_table gets a single fallback through the result_layout_params_table display
	   // name, and then its own default.
	   if(null == lTableName && pTable.equals("part_info_msg_table"))
	   {
	      String query3 = "SELECT table_name FROM wh_tables WHERE table_id = (SELECT part_info_msg_table FROM wh_location_package "+
	      				  "WHERE result_layout_params_table = (SELECT table_id FROM wh_tables WHERE  display_name = ?"+
	      				  " AND table_name LIKE '%result_layout_params'))";
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", "Initial and secondary table name query failed - trying alternate");
	      lWHLogger.writeDebug("org.wh.server.dao.db.WHDataBaseDAO", query3);
	      
	      WHDBResourceHandler.cleanDBResources(lStmt, lResult);
	      lStmt = pConnection.prepareStatement(query3);
	      lStmt.setString(1, locationName);
	      lResult = lStmt.executeQuery();
           
        	while(lResult.next()){
	            lTableName = lResult.getString("table_name");
	        }
	   }
	   
	   if(null == lTableName && pTable.equals("part_info_msg_table"))
	   {
		   lTableName = "wh_dflt_part_info_messages";
	   }
	   
	   // Any other column that is still unresolved throws RuntimeException. The SQLException catch
	   // does not intercept it, so it reaches the caller after the finally cleanup.
	   if(null == lTableName)
      {
     	throw new RuntimeException("Could not get table name for location=" +
        		locationName + " table=" +  pTable);
      }
      }
   catch(SQLException e)
   {
   	// An SQLException is logged and the method returns its current value, which may still be null.
   	lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",e);
   }
   finally
   {
   	try
   	{
   		WHDBResourceHandler.cleanDBResources(lStmt, lResult);
   	}
   	catch(SQLException e)
   	{
   		lWHLogger.writeError("org.wh.server.dao.db.WHDataBaseDAO",e);
   	}
   }
    return lTableName;
   
  }
  
}
