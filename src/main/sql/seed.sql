-- The rows a new installation starts with.

INSERT INTO wh_location_master (location_id, location_name, account_number) VALUES
	('L1', 'Office with Initial Setup', '12345');

INSERT INTO wh_dflt_parameters (param_name, param_value) VALUES
	('MULTI_SERVER', 'N');

-- ---------------------------------------------------------------------------------------------
-- Catalogue reference rows, location L1's tables and supplier S1. Ids and codes follow the Part
-- Select Server stand-in's catalogue (stubs/pss/catalog.txt): part types 1010..6010,
-- manufacturers (product lines) ABR STP FLT PRM SPK TIR WPR with the catalogue's names.
-- Default groups/subgroups use wh ids 1..6 / 11..61; L1's own (cust) ids are CG<n> / SG<n>.
-- ---------------------------------------------------------------------------------------------

INSERT INTO wh_dflt_parameters (param_name, param_value) VALUES
	('WINDOW WIDTH', '1024'),
	('WINDOW HEIGHT', '768');

INSERT INTO wh_options_master (option_name, option_value, description) VALUES
	('MARKET', 'USA', 'USA'),
	('MARKET', 'CANADA', 'Canada'),
	('STARTUP SCREEN', 'Vehicle Selection', 'Vehicle Selection'),
	('STARTUP SCREEN', 'Part Type Search', 'Part Type Search'),
	('STARTUP SCREEN', 'Interchange', 'Interchange'),
	('ALL LINES VIEW', 'Y', 'Show the all lines view'),
	('ALL LINES VIEW', 'N', 'Hide the all lines view'),
	('SUPPLIER VIEW', 'Y', 'Show the supplier view'),
	('SUPPLIER VIEW', 'N', 'Hide the supplier view'),
	('FIELD TYPE', 'A', 'Alphanumeric'),
	('FIELD TYPE', 'N', 'Numeric');

INSERT INTO wh_price_codes (price_name) VALUES
	('List'), ('Jobber'), ('Dealer'), ('Stocked Dealer'), ('Core Cost'), ('Core Sell');

INSERT INTO wh_screen_master (screen_id, application_type, screen_name) VALUES
	(1, 'F', 'MILEAGE'),
	(2, 'F', 'VEHICLE DEFINITION');

INSERT INTO wh_dflt_product_lines (wh_product_line_code, wh_product_line_name) VALUES
	('ABR', 'Acme Brake'),
	('STP', 'Stopright Brakes'),
	('FLT', 'Filtrex'),
	('PRM', 'Primeline Filters'),
	('SPK', 'Sparkwell'),
	('TIR', 'Roadgrip Tires'),
	('WPR', 'Clearview Products');

INSERT INTO wh_pss_product_lines (wh_product_line_code, wh_product_line_name)
	SELECT wh_product_line_code, wh_product_line_name FROM wh_dflt_product_lines;

INSERT INTO wh_dflt_prodlines_parttypes (wh_product_line_code, wh_part_type_id) VALUES
	('ABR', '1010'), ('ABR', '1020'),
	('STP', '1010'),
	('FLT', '2010'), ('FLT', '2020'), ('FLT', '6010'),
	('PRM', '2010'), ('PRM', '2020'),
	('SPK', '3010'),
	('TIR', '4010'),
	('WPR', '5010'), ('WPR', '5020');

INSERT INTO wh_dflt_groups (wh_group_id, cust_group_desc, rank) VALUES
	('1', 'Brakes', 1),
	('2', 'Filters', 2),
	('3', 'Ignition', 3),
	('4', 'Wheels and Tires', 4),
	('5', 'Wipers and Lighting', 5),
	('6', 'Cooling System', 6);

INSERT INTO wh_dflt_subgroups (wh_group_id, wh_subgroup_id, cust_subgroup_desc, rank) VALUES
	('1', '11', 'Brake Pads', 1),
	('1', '12', 'Brake Rotors', 2),
	('2', '21', 'Oil Filters', 1),
	('2', '22', 'Air Filters', 2),
	('3', '31', 'Spark Plugs', 1),
	('4', '41', 'Tires', 1),
	('5', '51', 'Wiper Blades', 1),
	('5', '52', 'Headlight Bulbs', 2),
	('6', '61', 'Coolant', 1);

INSERT INTO wh_dflt_part_types (wh_group_id, wh_subgroup_id, wh_part_type_id, cust_part_type_desc, UOMCode, FRBCode, LRCBCode, rank) VALUES
	('1', '11', '1010', 'Brake Pad Set', 'E', 'F', NULL, 1),
	('1', '12', '1020', 'Brake Rotor', 'E', 'B', NULL, 1),
	('2', '21', '2010', 'Oil Filter', 'E', 'N', NULL, 1),
	('2', '22', '2020', 'Air Filter', 'E', 'N', NULL, 1),
	('3', '31', '3010', 'Spark Plug', 'E', 'N', NULL, 1),
	('4', '41', '4010', 'Tire', 'E', 'N', NULL, 1),
	('5', '51', '5010', 'Wiper Blade', 'U', 'S', 'L', 1),
	('5', '52', '5020', 'Headlight Bulb', 'M', 'S', 'R', 1),
	('6', '61', '6010', 'Engine Coolant', 'A', 'S', NULL, 1);

INSERT INTO wh_modules (module_id, module_name) VALUES
	(1, 'Parts Catalog');

INSERT INTO wh_modules_product_lines (module_id, wh_product_line_code)
	SELECT 1, wh_product_line_code FROM wh_dflt_product_lines;

-- Part number instructions (the language of ApplyFormula: PREFIX text, SUFFIX text, REMOVE
-- characters). The TIR tyre lines of L1 and S1 apply 1 then 2: 225/65R17 becomes RGT22565R17.
INSERT INTO wh_partno_instructions (id, instruction) VALUES
	('1', 'REMOVE -/'),
	('2', 'PREFIX RGT');

INSERT INTO wh_dflt_part_info_messages (field_name, field_size, integration_field_name, hyperlink_flag, hyperlink_type, help_text) VALUES
	('Line Code', 5, 'LINECODE', 'N', 'P1', 'User line code of the product line'),
	('Part Number', 20, 'PARTNUMBER', 'N', 'P1', 'Part number'),
	('Description', 30, 'DESCRIPTION', 'N', 'P1', 'Part description'),
	('Field1', 10, 'FIELD1', 'N', 'P1', 'User field 1'),
	('Field2', 10, 'FIELD2', 'N', 'P1', 'User field 2'),
	('Field3', 10, 'FIELD3', 'N', 'P1', 'User field 3'),
	('Field4', 10, 'FIELD4', 'N', 'P1', 'User field 4'),
	('Field5', 10, 'FIELD5', 'N', 'P1', 'User field 5');

INSERT INTO wh_dflt_sell_line_messages (field_name, field_size, field_type, other_characters, force_uppercase, help_text, justification_code, price_field) VALUES
	('Line Code', 5, 'A', '', 'Y', 'User line code', NULL, NULL),
	('Part Number', 20, 'A', '-/', 'Y', 'Part number', NULL, NULL),
	('Quantity', 5, 'N', '', 'N', 'Quantity sold', 'R', NULL),
	('Price', 10, 'N', '.', 'N', 'Sell price', 'R', 'Sell Price'),
	('Field1', 10, 'A', '', 'Y', 'User field 1', NULL, 'List Price'),
	('Field2', 10, 'A', '', 'Y', 'User field 2', NULL, NULL),
	('Field3', 10, 'A', '', 'Y', 'User field 3', NULL, NULL),
	('Field4', 10, 'A', '', 'Y', 'User field 4', NULL, NULL),
	('Field5', 10, 'A', '', 'Y', 'User field 5', NULL, NULL);

-- ---- Location L1: its tables, registered in wh_tables and wh_location_package ----

INSERT INTO wh_tables (table_id, table_name, table_type_id, display_name) VALUES
	('dcftab_L1', 'l1_dcf', 'DCF', 'Office with Initial Setup'),
	('instmast_L1', 'l1_partno_instructions', 'MPI', 'Office with Initial Setup'),
	('ptypes_L1', 'l1_part_types', 'PART TYPES', 'Office with Initial Setup'),
	('groups_L1', 'l1_groups', 'GROUPS', 'Office with Initial Setup'),
	('sgroup_L1', 'l1_subgroups', 'SUBGROUPS', 'Office with Initial Setup'),
	('reslay_L1', 'l1_result_layout', 'RESULT LAYOUT', 'Office with Initial Setup'),
	('rlparm_L1', 'l1_result_layout_params', 'RESULT LAYOUT PARAMS', 'Office with Initial Setup'),
	('pimsgs_L1', 'l1_part_info_messages', 'PART INFO MESSAGES', 'Office with Initial Setup'),
	('slmsgs_L1', 'l1_sell_line_messages', 'SELL LINE MESSAGES', 'Office with Initial Setup'),
	('relmsg_L1', 'l1_related_messages', 'RELATED MESSAGES', 'Office with Initial Setup'),
	('relprt_L1', 'l1_related_parts', 'RELATED PARTS', 'Office with Initial Setup'),
	('relpty_L1', 'l1_related_part_types', 'RELATED PART TYPES', 'Office with Initial Setup'),
	('intctl_L1', 'l1_interface_control', 'INTERFACE', 'Office with Initial Setup'),
	('compnt_L1', 'l1_components', 'COMPONENTS', 'Office with Initial Setup');

INSERT INTO wh_location_package (location_id, dcf_table, part_types_table, groups_table, subgroups_table,
		result_layout_table, result_layout_params_table, part_info_msg_table, sell_line_msg_table,
		related_msg_table, related_parts_table, related_part_types_table, interface_control_table, components_table) VALUES
	('L1', 'dcftab_L1', 'ptypes_L1', 'groups_L1', 'sgroup_L1',
		'reslay_L1', 'rlparm_L1', 'pimsgs_L1', 'slmsgs_L1',
		'relmsg_L1', 'relprt_L1', 'relpty_L1', 'intctl_L1', 'compnt_L1');

INSERT INTO l1_groups (wh_group_id, cust_group_id, cust_group_desc, rank) VALUES
	('1', 'CG1', 'Brakes', 1),
	('2', 'CG2', 'Filters', 2),
	('3', 'CG3', 'Ignition', 3),
	('4', 'CG4', 'Wheels and Tires', 4),
	('5', 'CG5', 'Wipers and Lighting', 5),
	('6', 'CG6', 'Cooling System', 6);

INSERT INTO l1_subgroups (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, cust_subgroup_desc, rank) VALUES
	('1', '11', 'CG1', 'SG11', 'Brake Pads', 1),
	('1', '12', 'CG1', 'SG12', 'Brake Rotors', 2),
	('2', '21', 'CG2', 'SG21', 'Oil Filters', 1),
	('2', '22', 'CG2', 'SG22', 'Air Filters', 2),
	('3', '31', 'CG3', 'SG31', 'Spark Plugs', 1),
	('4', '41', 'CG4', 'SG41', 'Tires', 1),
	('5', '51', 'CG5', 'SG51', 'Wiper Blades', 1),
	('5', '52', 'CG5', 'SG52', 'Headlight Bulbs', 2),
	('6', '61', 'CG6', 'SG61', 'Coolant', 1);

INSERT INTO l1_part_types (cust_group_id, cust_subgroup_id, wh_part_type_id, cust_part_type_desc, UOMCode, FRBCode, LRCBCode, rank) VALUES
	('CG1', 'SG11', '1010', 'Brake Pad Set', 'E', 'F', NULL, 1),
	('CG1', 'SG12', '1020', 'Brake Rotor', 'E', 'B', NULL, 1),
	('CG2', 'SG21', '2010', 'Oil Filter', 'E', 'N', NULL, 1),
	('CG2', 'SG22', '2020', 'Air Filter', 'E', 'N', NULL, 1),
	('CG3', 'SG31', '3010', 'Spark Plug', 'E', 'N', NULL, 1),
	('CG4', 'SG41', '4010', 'Tire', 'E', 'N', NULL, 1),
	('CG5', 'SG51', '5010', 'Wiper Blade', 'U', 'S', 'L', 1),
	('CG5', 'SG52', '5020', 'Headlight Bulb', 'M', 'S', 'R', 1),
	('CG6', 'SG61', '6010', 'Engine Coolant', 'A', 'S', NULL, 1);

-- L1 stocks every catalogue line but PRM: a product line row and a row per part type.
-- user_line_name is the catalogue's manufacturer name (matched against the PSS result headers).
INSERT INTO l1_dcf (wh_product_line_code, cust_group_id, cust_subgroup_id, wh_part_type_id, rank,
		cost_code, cost_operator, cost_value, price1_code, price1_operator, price1_value,
		price2_code, price2_operator, price2_value, price3_code, price3_operator, price3_value,
		user_line_code, user_line_name, clone_flag, partno_instruction, location_partno_instruction, hyphen_rule) VALUES
	('ABR', NULL, NULL, NULL, 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'ACB', 'Acme Brake', '', '', '', 'N'),
	('ABR', 'CG1', 'SG11', '1010', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'ACB', 'Acme Brake', '', '', '', 'N'),
	('ABR', 'CG1', 'SG12', '1020', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'ACB', 'Acme Brake', '', '', '', 'N'),
	('STP', NULL, NULL, NULL, 2, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.25', 'D', 'X', '1.00', 'STP', 'Stopright Brakes', '', '', '', 'N'),
	('STP', 'CG1', 'SG11', '1010', 2, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.25', 'D', 'X', '1.00', 'STP', 'Stopright Brakes', '', '', '', 'N'),
	('FLT', NULL, NULL, NULL, 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'FTX', 'Filtrex', '', '', '', 'N'),
	('FLT', 'CG2', 'SG21', '2010', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'FTX', 'Filtrex', '', '', '', 'N'),
	('FLT', 'CG2', 'SG22', '2020', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'FTX', 'Filtrex', '', '', '', 'N'),
	('FLT', 'CG6', 'SG61', '6010', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'FTX', 'Filtrex', '', '', '', 'N'),
	('SPK', NULL, NULL, NULL, 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'SPW', 'Sparkwell', '', '', '', 'N'),
	('SPK', 'CG3', 'SG31', '3010', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'SPW', 'Sparkwell', '', '', '', 'N'),
	('TIR', NULL, NULL, NULL, 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.15', 'D', 'X', '1.00', 'RGT', 'Roadgrip Tires', '', '', '', 'N'),
	('TIR', 'CG4', 'SG41', '4010', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.15', 'D', 'X', '1.00', 'RGT', 'Roadgrip Tires', '', '1,2', '1,2', 'N'),
	('WPR', NULL, NULL, NULL, 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'CLV', 'Clearview Products', '', '', '', 'N'),
	('WPR', 'CG5', 'SG51', '5010', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'CLV', 'Clearview Products', '', '', '', 'N'),
	('WPR', 'CG5', 'SG52', '5020', 1, 'J', 'X', '1.00', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'CLV', 'Clearview Products', '', '', '', 'N');

INSERT INTO l1_partno_instructions (id, instruction)
	SELECT id, instruction FROM wh_partno_instructions;

INSERT INTO l1_result_layout (field_name, view_flag, field_size, title, default_order, hidden_view_order, invalid_part_msg_order) VALUES
	('Line Code', 'L', 5, 'Line', 1, 1, 1),
	('Part Number', 'L', 20, 'Part Number', 2, 2, 2),
	('Description', 'L', 30, 'Description', 3, 3, 3),
	('Sell Price', 'L', 10, 'Sell', 4, 4, 0),
	('Local Branch on Hand', 'L', 8, 'On Hand', 5, 5, 0),
	('Line Code', 'S', 5, 'Line', 1, 1, 1),
	('Part Number', 'S', 20, 'Part Number', 2, 2, 2),
	('Description', 'S', 30, 'Description', 3, 3, 3),
	('Sell Price', 'S', 10, 'Sell', 4, 4, 0),
	('List Price', 'M', 10, 'List', 1, 1, 0),
	('Jobber Price', 'M', 10, 'Jobber', 2, 2, 0),
	('Core Price', 'M', 10, 'Core', 3, 3, 0),
	('Field1', 'M', 10, 'Field 1', 4, 4, 0),
	('Cost', 'F', 10, 'Cost', 1, 1, 0),
	('Price 1', 'F', 10, 'Price 1', 2, 2, 0),
	('Sell Price', 'F', 10, 'Sell', 3, 3, 0),
	('Field1', 'F', 10, 'Field 1', 4, 4, 0);

INSERT INTO l1_result_layout_params (param_name, param_value) VALUES
	('DEFAULT SELL QTY', '1'),
	('SELL LINE TYPE', 'Standard'),
	('MFR DISPLAY WIDTH', '800'),
	('FORMULA DISPLAY WIDTH', '800');

INSERT INTO l1_part_info_messages SELECT * FROM wh_dflt_part_info_messages;

INSERT INTO l1_sell_line_messages SELECT * FROM wh_dflt_sell_line_messages;

INSERT INTO l1_related_messages (cust_group_id, cust_subgroup_id, related_message) VALUES
	('CG1', 'SG11', 'Check the rotors when replacing brake pads');

INSERT INTO l1_related_parts (cust_group_id, cust_subgroup_id, related_product_line_code, related_part_number) VALUES
	('CG1', 'SG11', 'ABR', 'BR-1001');

INSERT INTO l1_related_part_types (cust_group_id, cust_subgroup_id, related_part_type_id) VALUES
	('CG1', 'SG11', '1020'),
	('CG2', 'SG21', '2020');

INSERT INTO l1_interface_control (param_name, param_value) VALUES
	('MARKET', 'USA'),
	('LABOR RATE A', '85.00'),
	('LABOR RATE B', '95.00'),
	('LABOR RATE C', '105.00'),
	('LABOR RATE D', '115.00'),
	('INTEGRATION TIMEOUT', '30'),
	('SPEC GROUP', ''),
	('STARTUP SCREEN', 'Vehicle Selection'),
	('WINDOW WIDTH', '1024'),
	('WINDOW HEIGHT', '768'),
	('LOGO PATH', ''),
	('SERVICE INTERVAL LOGO PATH', ''),
	('APPLICATION TITLE', 'Parts Catalogue'),
	('MAXIMUM LOOKUP QUEUE', '10'),
	('ERROR MSG ON MAX', 'Y'),
	('MAXIMUM PREVIOUS SESSION', '5'),
	('SHOP FEE', '0'),
	('PARTS TAX RATE', '0'),
	('LABOR TAX RATE', '0'),
	('LABOR TIME OVERRIDE', 'N'),
	('SELL PRICE VALIDATION', 'N'),
	('PRICE OVERRIDE', 'N'),
	('USE SHOPPING CART', 'Y'),
	('PROMPT MILEAGE', 'N'),
	('REQUEST MILEAGE', 'N'),
	('MILEAGE TYPE', 'Miles'),
	('PART TYPE MENU', 'Y'),
	('STAND ALONE MODE', 'N'),
	('CALCULATE SHOP FEE', 'N'),
	('FULL SCREEN', 'N'),
	('SHOW STOCKED PARTS', 'Y'),
	('LOCK DOWN', 'N'),
	('SHOW COUNTERMAN', 'Y'),
	('SELL QTY WARNING', 'N'),
	('PROMPT SHOPPING CART', 'N'),
	('SUPPLIER VIEW', 'Y'),
	('ALL LINES VIEW', 'Y'),
	('DISPLAY MAKES IN ALPHA ORDER', 'Y'),
	('GRACE PERIOD', '30'),
	('SHUTDOWN PERIOD', '60'),
	('VEHICLE CACHE START YEAR', '2021'),
	('JX TIR RESULTS CONSOLIDATED', 'N'),
	('BACKGROUND TIR REQUESTS CONSOLIDATED', 'N'),
	('LOCK DOWN ADMIN', 'N');

INSERT INTO l1_components (screen_id, component_name, label1, label2) VALUES
	(1, 'Mileage Box Header', 'Miles', 'Miles'),
	(1, 'Mileage Box Label', 'Miles', 'Miles'),
	(2, 'Mileage Label', 'Miles', 'Miles');

-- ---- Supplier S1, created by L1 and used by it as primary supplier ----

INSERT INTO wh_supplier_master (supplier_id, created_by_location_id, supplier_name, account_number, dcf_table) VALUES
	('S1', 'L1', 'Northside Parts Supply', '12345', 'suppdcf_S1');

INSERT INTO wh_tables (table_id, table_name, table_type_id, display_name) VALUES
	('suppdcf_S1', 'supplier_s1_dcf', 'DCF', 'Northside Parts Supply'),
	('sdcfex_S1', 'supplier_s1_dcf_exception', 'DCF', 'Northside Parts Supply');

INSERT INTO wh_location_suppliers (location_id, supplier_id, created_by_location_id, primary_supplier, wh_group_id, wh_subgroup_id, wh_part_type_id) VALUES
	('L1', 'S1', 'L1', 'Y', NULL, NULL, NULL),
	('L1', 'S1', 'L1', 'Y', '1', NULL, NULL),
	('L1', 'S1', 'L1', 'Y', '1', '11', NULL),
	('L1', 'S1', 'L1', 'Y', '1', '11', '1010'),
	('L1', 'S1', 'L1', 'Y', '1', '12', NULL),
	('L1', 'S1', 'L1', 'Y', '1', '12', '1020'),
	('L1', 'S1', 'L1', 'Y', '2', NULL, NULL),
	('L1', 'S1', 'L1', 'Y', '2', '21', NULL),
	('L1', 'S1', 'L1', 'Y', '2', '21', '2010'),
	('L1', 'S1', 'L1', 'Y', '2', '22', NULL),
	('L1', 'S1', 'L1', 'Y', '2', '22', '2020'),
	('L1', 'S1', 'L1', 'Y', '4', NULL, NULL),
	('L1', 'S1', 'L1', 'Y', '4', '41', NULL),
	('L1', 'S1', 'L1', 'Y', '4', '41', '4010');

-- S1 carries ABR, FLT and TIR, configured down to the part types (default catalogue ids).
INSERT INTO supplier_s1_dcf (wh_product_line_code, wh_group_id, wh_subgroup_id, wh_part_type_id, rank,
		hyphen_rule, partno_instruction, cost_code, cost_operator, cost_value, price1_code, price1_operator, price1_value,
		price2_code, price2_operator, price2_value, price3_code, price3_operator, price3_value,
		user_line_code, user_line_name, clone_flag) VALUES
	('ABR', NULL, NULL, NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'NAB', 'Acme Brake', ''),
	('ABR', '1', NULL, NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'NAB', 'Acme Brake', ''),
	('ABR', '1', '11', NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'NAB', 'Acme Brake', ''),
	('ABR', '1', '11', '1010', 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'NAB', 'Acme Brake', ''),
	('ABR', '1', '12', NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'NAB', 'Acme Brake', ''),
	('ABR', '1', '12', '1020', 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.20', 'D', 'X', '1.00', 'NAB', 'Acme Brake', ''),
	('FLT', NULL, NULL, NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'NFL', 'Filtrex', ''),
	('FLT', '2', NULL, NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'NFL', 'Filtrex', ''),
	('FLT', '2', '21', NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'NFL', 'Filtrex', ''),
	('FLT', '2', '21', '2010', 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'NFL', 'Filtrex', ''),
	('FLT', '2', '22', NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'NFL', 'Filtrex', ''),
	('FLT', '2', '22', '2020', 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.30', 'D', 'X', '1.00', 'NFL', 'Filtrex', ''),
	('TIR', NULL, NULL, NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.15', 'D', 'X', '1.00', 'NTR', 'Roadgrip Tires', ''),
	('TIR', '4', NULL, NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.15', 'D', 'X', '1.00', 'NTR', 'Roadgrip Tires', ''),
	('TIR', '4', '41', NULL, 1, 'N', '', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.15', 'D', 'X', '1.00', 'NTR', 'Roadgrip Tires', ''),
	('TIR', '4', '41', '4010', 1, 'N', '1,2', 'J', 'X', '0.95', 'L', 'X', '1.00', 'J', 'X', '1.15', 'D', 'X', '1.00', 'NTR', 'Roadgrip Tires', '');

-- One exception row per product line, group and subgroup row of S1's DCF; no child differs.
INSERT INTO supplier_s1_dcf_exception (wh_product_line_code, user_line_name, wh_group_id, wh_subgroup_id, wh_part_type_id,
		exc_user_line_code, exc_rank, exc_hyphen_rule, exc_partno_instruction,
		exc_cost_formula, exc_price1_formula, exc_price2_formula, exc_price3_formula)
	SELECT wh_product_line_code, user_line_name, wh_group_id, wh_subgroup_id, NULL, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N'
	FROM supplier_s1_dcf WHERE wh_part_type_id IS NULL;

-- ---- Spec and pack menu nodes (licence-gated) ----
-- One spec subgroup (key 910.15.151, module 2) and one pack group with a subgroup (key 911.20.201,
-- module 3). The menu shows them only for an account licensed for the module; the Part Select
-- Server licenses none, so they stay hidden. The spec part type 7010 is in no location's part
-- type table.

INSERT INTO wh_spec_groups (wh_group_id, cust_group_id, cust_group_desc, rank) VALUES
	('15', 'SP15', 'Specifications', 1);

INSERT INTO wh_spec_subgroups (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, cust_subgroup_desc, rank) VALUES
	('15', '151', 'SP15', 'SS151', 'Lighting Specifications', 1);

INSERT INTO wh_spec_part_types (cust_group_id, cust_subgroup_id, wh_part_type_id, cust_part_type_desc, UOMCode, FRBCode, LRCBCode, rank) VALUES
	('SP15', 'SS151', '7010', 'Fog Light Bulb', 'U', 'S', 'L', 1);

INSERT INTO wh_license (module_id, data_type, key_value) VALUES
	(2, 'MENU_NODE', '910.15.151');

INSERT INTO wh_pack_groups (wh_group_id, cust_group_id, cust_group_desc, rank) VALUES
	('20', 'PK20', 'Brake Service Pack', 1);

INSERT INTO wh_pack_subgroups (wh_group_id, wh_subgroup_id, cust_group_id, cust_subgroup_id, cust_subgroup_desc, rank) VALUES
	('20', '201', 'PK20', 'PS201', 'Pads and Rotors', 1);

INSERT INTO wh_pack_part_types (cust_group_id, cust_subgroup_id, wh_part_type_id, cust_part_type_desc, UOMCode, FRBCode, LRCBCode, rank) VALUES
	('PK20', 'PS201', '1010', 'Brake Pad Set', 'E', 'F', NULL, 1),
	('PK20', 'PS201', '1020', 'Brake Rotor', 'E', 'B', NULL, 2);

INSERT INTO wh_pack_license (module_id, data_type, key_value, link, mfr) VALUES
	(3, 'MENU_NODE', '911.20.201', NULL, 'ABR');

-- ---------------------------------------------------------------------------------------------
-- Users: admin may use every table of every type and the suppliers of all locations; clerk
-- L1's tables and L1's suppliers; former is no longer active.
-- ---------------------------------------------------------------------------------------------

INSERT INTO wh_users (emp_id, password, active_flag, role_id) VALUES
	('admin', 'admin123', 'Y', 'ADMIN'),
	('clerk', 'counter1', 'Y', 'COUNTER'),
	('former', 'former1', 'N', 'COUNTER');

INSERT INTO wh_user_tables (emp_id, table_type_id, table_id)
	SELECT DISTINCT 'admin', table_type_id, '' FROM wh_tables;

INSERT INTO wh_user_tables (emp_id, table_type_id, table_id)
	SELECT 'clerk', table_type_id, table_id FROM wh_tables WHERE display_name = 'Office with Initial Setup';

INSERT INTO wh_supplier_tables (emp_id, location_id) VALUES
	('admin', ''),
	('clerk', 'L1');
