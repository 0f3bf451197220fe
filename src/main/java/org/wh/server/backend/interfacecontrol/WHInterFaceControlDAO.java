/*
 * Reads and updates a name/value parameter table named by the caller under the key "TABLE_NAME",
 * and also runs fixed lookups on the options master, the price codes and a caller-named group
 * table. Reads hand SQL text to WHDataBaseDAO.read and return its Vector. Writes prepare an
 * UPDATE, turn auto-commit off, execute, commit, and release the statement in a finally block. The
 * save methods match list positions to a fixed array of parameter names, so the caller's list
 * order must follow that array. The two mileage-label updates copy whatever MILEAGE TYPE value the
 * parameter table holds when they run, so a save that changes it should come first.
 */
package org.wh.server.backend.interfacecontrol;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.wh.common.util.WHUtility;
import org.wh.server.dao.db.WHDBResourceHandler;
import org.wh.server.dao.db.WHDataBaseDAO;

/**
 * Has no fields, so an instance carries no state between calls and each method works only through
 * the connection it is given.
 */
public class WHInterFaceControlDAO {
	
	public Vector getOptionValue(Connection con)throws Exception{
		String queryOptionValue="select description from wh_options_master where option_name ='MARKET'";
		// The second argument names the DTO class the rows are read into; only the description
		// column is selected for the MARKET option.
		return WHDataBaseDAO.read(queryOptionValue,"org.wh.common.dto.WHOptionsMasterDTO", con);
		
	}
	public Vector getJobberValue(Connection con) throws Exception{
		// Selects every row of wh_price_codes, so the Vector holds one entry per price name with
		// no filter or ordering.
		String queryJobber="select price_name from wh_price_codes";
		return WHDataBaseDAO.read(queryJobber,"org.wh.common.dto.WHPriceCodesDTO", con);
	}
	
	public Vector getSpaceGroups(Connection con,String groupTableName) throws Exception{
		// The caller's table name is spliced into the SQL after quote and backslash doubling; the
		// four selected columns are what WHGroupDescDTO is filled from.
		String querySpaceCapGroup="select wh_group_id,cust_group_id,cust_group_desc,rank from "+replaceAllQuotesAndBackslash(groupTableName);
		return WHDataBaseDAO.read(querySpaceCapGroup,"org.wh.common.dto.WHGroupDescDTO", con);
	}
	
	public Vector getDefaltOpenScreen(Connection con)throws Exception{
		// This method and the next two differ only in the option_name they filter on and read
		// option_value rather than description.
		String queryJDefaultOpenSc="select option_value from wh_options_master where option_name = 'STARTUP SCREEN'";
		return WHDataBaseDAO.read(queryJDefaultOpenSc,"org.wh.common.dto.WHOptionsMasterDTO", con);
		
	}
	public Vector getDefalutAllLinesView(Connection con)throws Exception{
		String queryAllLinesView="select option_value from wh_options_master where option_name = 'ALL LINES VIEW'";
		return WHDataBaseDAO.read(queryAllLinesView,"org.wh.common.dto.WHOptionsMasterDTO", con);
		
	}
	public Vector getDefalutSupplierView(Connection con)throws Exception{
		String querySupplierView="select option_value from wh_options_master where option_name = 'SUPPLIER VIEW'";
		return WHDataBaseDAO.read(querySupplierView,"org.wh.common.dto.WHOptionsMasterDTO", con);
		
	}
	public HashMap getDefaultParameters(HashMap dfltParamVal,Connection con)throws Exception{
		// A null "TABLE_NAME" entry is passed to WHUtility.getEmptyIfNull inside the escaping
		// helper rather than failing here.
		String dynamicTable=replaceAllQuotesAndBackslash(dfltParamVal.get("TABLE_NAME"));
		String ParamNams="select param_name from "+dynamicTable;
		// First pass: collect every parameter name, then query each value on its own, so n
		// parameters cost n+1 queries.
		Vector resultParamVec=WHDataBaseDAO.read(ParamNams, con);
		
		HashMap result = new HashMap();
		String queryDefaultParams="select param_value from "+dynamicTable+" where param_name='";
		for(int i=0;i<resultParamVec.size();i++){
			// Each map key is the name as returned by the first read, and each value is the whole
			// Vector from getData rather than a single string.
			result.put(resultParamVec.get(i),getData(queryDefaultParams+replaceAllQuotesAndBackslash(resultParamVec.get(i))+" '",con));
		}
		return result;
			
	}
	 public HashMap getMileageTypeParameters(HashMap dfltParamVal,Connection con)throws Exception{
	
			String dynamicTable=replaceAllQuotesAndBackslash(dfltParamVal.get("TABLE_NAME"));
			// Same two-step read as getDefaultParameters, but the first query keeps only MILEAGE
			// TYPE rows, so the map is empty when no such row exists.
			String ParamNams="select param_name from "+dynamicTable+" where param_name='MILEAGE TYPE'";
			Vector resultParamVec=WHDataBaseDAO.read(ParamNams, con);
			
			HashMap result = new HashMap();
			String queryDefaultParams="select param_value from "+dynamicTable+" where param_name='";
			for(int i=0;i<resultParamVec.size();i++){
				result.put(resultParamVec.get(i),getData(queryDefaultParams+replaceAllQuotesAndBackslash(resultParamVec.get(i))+" '",con));
			}
			return result;
				
		}
	 
	private Vector getData(String pQuery,Connection pConnection)throws Exception{
		// Uses the untyped read overload, so rows come back in whatever form WHDataBaseDAO chooses
		// when no DTO class is named.
		return WHDataBaseDAO.read(pQuery,pConnection);
	}
	
	   public HashMap saveChanges(HashMap location,List setSaveChangesList ,Connection con)throws Exception            
	   {
	       // Element i of setSaveChangesList becomes param_value of the row named tableType[i], so
	       // a list of three values updates MARKET, LABOR RATE A and LABOR RATE B only.
	       HashMap result = new HashMap();
	      PreparedStatement pstmt = null;
	             try{
				   StringBuffer query = new StringBuffer();
				   query.append(" UPDATE "+replaceAllQuotesAndBackslash(location.get("TABLE_NAME"))+" SET param_value= ? ");
				   query.append(" where param_name= ? ");
				 
				    // Auto-commit is off so that the whole batch is committed together; the
				    // connection stays in that mode after return, and on an exception the commit
				    // is skipped.
				    con.setAutoCommit(false);
				    pstmt=con.prepareStatement(query.toString());
			
		  // Holds 38 names; a list longer than that throws at index 38 while binding, before
		  // executeBatch runs, so no row is written.
		  String tableType[] ={ "MARKET","LABOR RATE A","LABOR RATE B","LABOR RATE C","LABOR RATE D","INTEGRATION TIMEOUT"
				   ,"SPEC GROUP","STARTUP SCREEN","WINDOW WIDTH","WINDOW HEIGHT","LOGO PATH","APPLICATION TITLE","MAXIMUM LOOKUP QUEUE"
				   ,"ERROR MSG ON MAX","MAXIMUM PREVIOUS SESSION","SHOP FEE","PARTS TAX RATE","LABOR TAX RATE","LABOR TIME OVERRIDE","SELL PRICE VALIDATION"
				   ,"PRICE OVERRIDE","USE SHOPPING CART","PROMPT MILEAGE","REQUEST MILEAGE","PART TYPE MENU","STAND ALONE MODE","CALCULATE SHOP FEE"
				   ,"FULL SCREEN","SHOW STOCKED PARTS","LOCK DOWN","SHOW COUNTERMAN","SELL QTY WARNING","SUPPLIER VIEW","ALL LINES VIEW","DISPLAY MAKES IN ALPHA ORDER"
				   ,"GRACE PERIOD","SHUTDOWN PERIOD","VEHICLE CACHE START YEAR"};
								
						    for(int columnIndex=0;columnIndex<setSaveChangesList.size();columnIndex++){
						         // Null list elements are turned into text by
						         // WHUtility.getEmptyIfNull before binding.
						         pstmt.setString(1, WHUtility.getEmptyIfNull(setSaveChangesList.get(columnIndex)));
						         pstmt.setString(2, tableType[columnIndex]);
						         pstmt.addBatch();
						   		}
						         

						   pstmt.executeBatch();
						   con.commit();
	                  }finally{
				        // Passes null for the result set because only an update batch was run.
				        WHDBResourceHandler.cleanDBResources(pstmt,null);  
			            }
                   // Reached only when no exception was thrown, so callers never receive a false
                   // flag; a failure arrives as the exception instead.
                   result.put("updates","TRUE"); 
                   return result;
       
	   }
	   
	   public HashMap saveChanges_JX_1_07(HashMap location,List setSaveChangesList ,Connection con)throws Exception            
	   {
	       // Same batch update as saveChanges; only the name array differs.
	       HashMap result = new HashMap();
	      PreparedStatement pstmt = null;
	             try{
				   StringBuffer query = new StringBuffer();
				   query.append(" UPDATE "+replaceAllQuotesAndBackslash(location.get("TABLE_NAME"))+" SET param_value= ? ");
				   query.append(" where param_name= ? ");
				 
				    con.setAutoCommit(false);
				    pstmt=con.prepareStatement(query.toString());
			
		  // Holds 40 names: the saveChanges list with MILEAGE TYPE inserted after REQUEST MILEAGE
		  // and PROMPT SHOPPING CART after SELL QTY WARNING, which moves every later position.
		  String tableType[] ={ "MARKET","LABOR RATE A","LABOR RATE B","LABOR RATE C","LABOR RATE D","INTEGRATION TIMEOUT"
				   ,"SPEC GROUP","STARTUP SCREEN","WINDOW WIDTH","WINDOW HEIGHT","LOGO PATH","APPLICATION TITLE"
				   ,"MAXIMUM LOOKUP QUEUE","ERROR MSG ON MAX","MAXIMUM PREVIOUS SESSION","SHOP FEE","PARTS TAX RATE","LABOR TAX RATE"
				   ,"LABOR TIME OVERRIDE","SELL PRICE VALIDATION","PRICE OVERRIDE","USE SHOPPING CART","PROMPT MILEAGE","REQUEST MILEAGE"
				   ,"MILEAGE TYPE","PART TYPE MENU","STAND ALONE MODE","CALCULATE SHOP FEE","FULL SCREEN","SHOW STOCKED PARTS"
				   ,"LOCK DOWN","SHOW COUNTERMAN","SELL QTY WARNING"
				   ,"PROMPT SHOPPING CART","SUPPLIER VIEW","ALL LINES VIEW","DISPLAY MAKES IN ALPHA ORDER"
				   ,"GRACE PERIOD","SHUTDOWN PERIOD","VEHICLE CACHE START YEAR"};
								
						    for(int columnIndex=0;columnIndex<setSaveChangesList.size();columnIndex++){
						         pstmt.setString(1, WHUtility.getEmptyIfNull(setSaveChangesList.get(columnIndex)));
						         pstmt.setString(2, tableType[columnIndex]);
						         pstmt.addBatch();
						   		}
						         

						   pstmt.executeBatch();
						   con.commit();
	                  }finally{
				        WHDBResourceHandler.cleanDBResources(pstmt,null);  
			            }
                   result.put("updates","TRUE"); 
                   return result;
       
	   }
	   public HashMap saveChanges_forPrintScreenlogo(HashMap location,List setSaveChangesList ,Connection con)throws Exception            
	   {
	       HashMap result = new HashMap();
	      PreparedStatement pstmt = null;
	             try{
				   StringBuffer query = new StringBuffer();
				   query.append(" UPDATE "+replaceAllQuotesAndBackslash(location.get("TABLE_NAME"))+" SET param_value= ? ");
				   query.append(" where param_name= ? ");
				 
				    con.setAutoCommit(false);
				    pstmt=con.prepareStatement(query.toString());
			
		  String []tableType=null ;
		  
		 // The list size picks the name array: 41, 43 or 44 entries, each array being exactly that
		 // long. Any other size leaves tableType null; an empty list then commits an empty batch,
		 // while a non-empty one throws on the first binding before anything executes.
		 if(setSaveChangesList.size()==41){
		  // Adds SERVICE INTERVAL LOGO PATH after LOGO PATH, so from APPLICATION TITLE onward the
		  // positions differ from saveChanges_JX_1_07.
		  tableType =new String[]{ "MARKET","LABOR RATE A","LABOR RATE B","LABOR RATE C","LABOR RATE D","INTEGRATION TIMEOUT"
				   ,"SPEC GROUP","STARTUP SCREEN","WINDOW WIDTH","WINDOW HEIGHT","LOGO PATH","SERVICE INTERVAL LOGO PATH"
				   ,"APPLICATION TITLE","MAXIMUM LOOKUP QUEUE","ERROR MSG ON MAX","MAXIMUM PREVIOUS SESSION","SHOP FEE"
				   ,"PARTS TAX RATE","LABOR TAX RATE","LABOR TIME OVERRIDE","SELL PRICE VALIDATION","PRICE OVERRIDE","USE SHOPPING CART"
				   ,"PROMPT MILEAGE","REQUEST MILEAGE","MILEAGE TYPE","PART TYPE MENU","STAND ALONE MODE","CALCULATE SHOP FEE","FULL SCREEN"
				   ,"SHOW STOCKED PARTS","LOCK DOWN","SHOW COUNTERMAN","SELL QTY WARNING","PROMPT SHOPPING CART","SUPPLIER VIEW"
				   ,"ALL LINES VIEW","DISPLAY MAKES IN ALPHA ORDER","GRACE PERIOD","SHUTDOWN PERIOD","VEHICLE CACHE START YEAR"};
			}
						 else if(setSaveChangesList.size()==43) { 
		  // The 41 names above plus the two TIR consolidation flags at the end.
		  tableType =new String[]{ "MARKET","LABOR RATE A","LABOR RATE B","LABOR RATE C","LABOR RATE D","INTEGRATION TIMEOUT"
				   ,"SPEC GROUP","STARTUP SCREEN","WINDOW WIDTH","WINDOW HEIGHT","LOGO PATH","SERVICE INTERVAL LOGO PATH"
				   ,"APPLICATION TITLE","MAXIMUM LOOKUP QUEUE","ERROR MSG ON MAX","MAXIMUM PREVIOUS SESSION","SHOP FEE"
				   ,"PARTS TAX RATE","LABOR TAX RATE","LABOR TIME OVERRIDE","SELL PRICE VALIDATION","PRICE OVERRIDE","USE SHOPPING CART"
				   ,"PROMPT MILEAGE","REQUEST MILEAGE","MILEAGE TYPE","PART TYPE MENU","STAND ALONE MODE","CALCULATE SHOP FEE","FULL SCREEN"
				   ,"SHOW STOCKED PARTS","LOCK DOWN","SHOW COUNTERMAN","SELL QTY WARNING","PROMPT SHOPPING CART","SUPPLIER VIEW"
				   ,"ALL LINES VIEW","DISPLAY MAKES IN ALPHA ORDER","GRACE PERIOD","SHUTDOWN PERIOD","VEHICLE CACHE START YEAR"
				   ,"JX TIR RESULTS CONSOLIDATED","BACKGROUND TIR REQUESTS CONSOLIDATED"};
			}
			
						 else if(setSaveChangesList.size()==44) { 
		  // The 43 names above plus LOCK DOWN ADMIN as the last entry.
		  tableType =new String[]{ "MARKET","LABOR RATE A","LABOR RATE B","LABOR RATE C","LABOR RATE D","INTEGRATION TIMEOUT"
				   ,"SPEC GROUP","STARTUP SCREEN","WINDOW WIDTH","WINDOW HEIGHT","LOGO PATH","SERVICE INTERVAL LOGO PATH"
				   ,"APPLICATION TITLE","MAXIMUM LOOKUP QUEUE","ERROR MSG ON MAX","MAXIMUM PREVIOUS SESSION","SHOP FEE"
				   ,"PARTS TAX RATE","LABOR TAX RATE","LABOR TIME OVERRIDE","SELL PRICE VALIDATION","PRICE OVERRIDE","USE SHOPPING CART"
				   ,"PROMPT MILEAGE","REQUEST MILEAGE","MILEAGE TYPE","PART TYPE MENU","STAND ALONE MODE","CALCULATE SHOP FEE","FULL SCREEN"
				   ,"SHOW STOCKED PARTS","LOCK DOWN","SHOW COUNTERMAN","SELL QTY WARNING","PROMPT SHOPPING CART","SUPPLIER VIEW"
				   ,"ALL LINES VIEW","DISPLAY MAKES IN ALPHA ORDER","GRACE PERIOD","SHUTDOWN PERIOD","VEHICLE CACHE START YEAR"
				   ,"JX TIR RESULTS CONSOLIDATED","BACKGROUND TIR REQUESTS CONSOLIDATED","LOCK DOWN ADMIN"};
			}
			
				 for(int columnIndex=0;columnIndex<setSaveChangesList.size();columnIndex++){
						         pstmt.setString(1, WHUtility.getEmptyIfNull(setSaveChangesList.get(columnIndex)));
						         pstmt.setString(2, tableType[columnIndex]);
						         pstmt.addBatch();
						   		}
					   pstmt.executeBatch();
					   // One commit covers every row in the batch.
					   con.commit();
				  }finally{
		        WHDBResourceHandler.cleanDBResources(pstmt,null);  
	            }
          result.put("updates","TRUE"); 
          return result;
}
   
	   public Vector getCompTableId(Connection pCon,String pTableName) throws Exception{
		           // Joins the location package to wh_tables to find the components table id for
		           // the package whose interface control table has this name.
		           String query="select lp.components_table from wh_location_package lp,wh_tables t where t.table_id=lp.interface_control_table and t.table_name='"+replaceAllQuotesAndBackslash(pTableName)+"'";
		   return WHDataBaseDAO.read(query,pCon);
	   }
	   
	   public Vector getCompTableName(Connection pCon,String pCompTableId) throws Exception{
	                 // Resolves a table id, such as one returned by getCompTableId, to its table
	                 // name.
	                 String query="select table_name from wh_tables where table_id='"+replaceAllQuotesAndBackslash(pCompTableId)+"'";
	         return WHDataBaseDAO.read(query,pCon);
	   }
	   
	   
	   /*to save off changes in vehicle appearance and vehicle definition screen*/
	   public HashMap saveChangestoMileageAppearance(HashMap location,Connection con)throws Exception            
	   {
	       // Resolves the interface control table to its component table, then copies MILEAGE TYPE
	       // into two labels of the MILEAGE screen.
	       HashMap result = new HashMap();
	      PreparedStatement pstmt = null;
	             try{
				
				   StringBuffer query = new StringBuffer();
				   String tableName=location.get("TABLE_NAME").toString();
			          // Chain: interface table name to component table id to component table name;
			          // only the first row of each lookup is used, and an empty result throws at
			          // get(0) before any update is prepared.
			          Vector compTableId=getCompTableId(con,tableName);
			          Vector compTableName=getCompTableName(con,compTableId.get(0).toString());
			          String componentTableName=compTableName.get(0).toString();
			         System.out.println("The componentTableName"  +componentTableName +" " +tableName);
				   // Both labels are filled by subqueries inside the UPDATE, so the MILEAGE TYPE
				   // value never passes through Java and is read at execution time.
				   query.append(" UPDATE "+replaceAllQuotesAndBackslash(componentTableName)+" SET label1=(select param_value from "
				   +replaceAllQuotesAndBackslash(tableName)+" where param_name='MILEAGE TYPE')");
				   // The screen_id comparison uses "=", so it expects the screen master to return
				   // a single MILEAGE screen for application type F.
				   query.append(" , label2=(select param_value from "+replaceAllQuotesAndBackslash(tableName)+" where param_name='MILEAGE TYPE') where screen_id=(select screen_id from wh_screen_master where application_type ='F' and screen_name='MILEAGE') "+
						   " and component_name in('Mileage Box Header','Mileage Box Label')");
				   
				    con.setAutoCommit(false);
				    pstmt=con.prepareStatement(query.toString());
       
				    // The update count is not examined, so matching zero components still ends
				    // with a commit and the TRUE flag.
				    pstmt.execute();
			
				    con.commit();
							         

						   
	                  }finally{
				        WHDBResourceHandler.cleanDBResources(pstmt,null);  
			            }
          result.put("updatesappearance","TRUE"); 
          return result;
       
	   }
	    /*to save off changes in vehicle appearance and vehicle definition screen*/   
	    
	   public HashMap saveChangestoVehicleDefiniton(HashMap location,Connection con)throws Exception            
	   {
	       // Same steps as saveChangestoMileageAppearance, but it targets the 'Mileage Label'
	       // component on the VEHICLE DEFINITION screen and returns its own flag key.
	       HashMap result = new HashMap();
	      PreparedStatement pstmt = null;
	             try{
				
				   StringBuffer query = new StringBuffer();
				   String tableName=location.get("TABLE_NAME").toString();
			          // As in the appearance update, an empty lookup throws at get(0) before the
			          // UPDATE is prepared.
			          Vector compTableId=getCompTableId(con,tableName);
			          Vector compTableName=getCompTableName(con,compTableId.get(0).toString());
			          String componentTableName=compTableName.get(0).toString();
			         System.out.println("The componentTableName"  +componentTableName +" " +tableName);
				   query.append(" UPDATE "+replaceAllQuotesAndBackslash(componentTableName)+" SET label1=(select param_value from "
				   +replaceAllQuotesAndBackslash(tableName)+" where param_name='MILEAGE TYPE')");
				   query.append(" , label2=(select param_value from "+replaceAllQuotesAndBackslash(tableName)+" where param_name='MILEAGE TYPE') where screen_id=(select screen_id from wh_screen_master where application_type ='F' and screen_name='VEHICLE DEFINITION') "+
						   " and component_name ='Mileage Label'");
				   
				    con.setAutoCommit(false);
				    pstmt=con.prepareStatement(query.toString());
       
				    pstmt.execute();
			
				    con.commit();
							         

						   
	                  }finally{
				        WHDBResourceHandler.cleanDBResources(pstmt,null);  
			            }
          // Uses the key "updatesvehicledefinition", so a caller that merges results from both
          // label updates keeps both flags.
          result.put("updatesvehicledefinition","TRUE"); 
          return result;
       
	   }
	   
	    public HashMap getDefaultProperties(Connection pConnection)throws Exception
	     {
	     	 // Unlike the other methods, this reads the fixed table wh_dflt_parameters and ignores
	     	 // any caller-chosen table.
	     	 HashMap returnMap = new HashMap();
	     	StringBuffer query = new StringBuffer(); 
	     	query.append(" select param_name,param_value from wh_dflt_parameters ");
	     	query.append(" where param_name in ('WINDOW WIDTH','WINDOW HEIGHT') ");
	     	query.append(" order by param_name ");
	     	PreparedStatement pstmt = null;
	     	ResultSet rs = null;
	     	try{
	     		pstmt = pConnection.prepareStatement(query.toString());
	     		rs = pstmt.executeQuery();
	     		// Each row maps name to value; a parameter with no row is simply absent, and if a
	     		// name appears twice the later row overwrites the earlier one.
	     		while(rs.next())
	     		{
	     			returnMap.put(rs.getString("param_name"),rs.getString("param_value"));
	     		}
	     	}finally 
	     	{
	     		// Both the statement and the result set are handed over for release, even when the
	     		// query throws.
	     		WHDBResourceHandler.cleanDBResources(pstmt,rs);
	     	}
	     	return returnMap;
	     }
         
	public String replaceAllQuotesAndBackslash(Object inputString){
		// Doubles each single quote and then each backslash, so O'Brien becomes O''Brien and a\b
		// becomes a\\b; quotes are handled first, and that step adds no backslashes for the second
		// step to double again.
		return WHUtility.getEmptyIfNull(inputString).replaceAll("'","''").replaceAll("\\\\","\\\\\\\\");//this is done to escape ' and \ from the value
	}
}
