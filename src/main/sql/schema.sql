-- Tables and procedures of the server's database.

CREATE TABLE wh_location_master (
	location_id VARCHAR(20) PRIMARY KEY,
	location_name VARCHAR(100) UNIQUE,
	account_number VARCHAR(20)
);

CREATE TABLE wh_dflt_parameters (
	param_name VARCHAR(50) PRIMARY KEY,
	param_value VARCHAR(255)
);

-- ---------------------------------------------------------------------------------------------
-- Shared tables the DAOs read and write (fixed names), and the per-location and per-supplier
-- tables of the seed. Logins and users live elsewhere; the stored procedures too.
-- Location tables are found through wh_location_package (one row per location, each *_table
-- column a wh_tables.table_id) and wh_tables (table_id -> physical table_name). The MPI
-- (part number instruction) table of a location is registered as 'instmast' followed by the
-- location DCF table_id from its 7th character on (WHDataBaseDAO.getMPITableName).
-- ---------------------------------------------------------------------------------------------

CREATE TABLE wh_location_package (
	location_id VARCHAR(20) PRIMARY KEY,
	dcf_table VARCHAR(30),
	part_types_table VARCHAR(30),
	groups_table VARCHAR(30),
	subgroups_table VARCHAR(30),
	result_layout_table VARCHAR(30),
	result_layout_params_table VARCHAR(30),
	part_info_msg_table VARCHAR(30),
	sell_line_msg_table VARCHAR(30),
	related_msg_table VARCHAR(30),
	related_parts_table VARCHAR(30),
	related_part_types_table VARCHAR(30),
	interface_control_table VARCHAR(30),
	components_table VARCHAR(30)
);

-- table_id prefixes 'suppdcf' (supplier DCF) and 'sdcfex' (supplier DCF exception) are kept out
-- of the per-type counts of WHLocationListDAO; table_type_id 'INTERFACE' marks interface control.
CREATE TABLE wh_tables (
	table_id VARCHAR(30) PRIMARY KEY,
	table_name VARCHAR(64) NOT NULL UNIQUE,
	table_type_id VARCHAR(30),
	display_name VARCHAR(100)
);

-- Tables (by type) a user may use; table_id '' = all of the type. No unique key: the location
-- delete inserts rows without looking for existing ones.
CREATE TABLE wh_user_tables (
	emp_id VARCHAR(20),
	table_type_id VARCHAR(30),
	table_id VARCHAR(30)
);

-- Locations whose suppliers a user may use; location_id '' = all.
CREATE TABLE wh_supplier_tables (
	emp_id VARCHAR(20),
	location_id VARCHAR(20)
);

CREATE TABLE wh_supplier_master (
	supplier_id VARCHAR(20),
	created_by_location_id VARCHAR(20),
	supplier_name VARCHAR(100),
	account_number VARCHAR(20),
	dcf_table VARCHAR(30),
	PRIMARY KEY (supplier_id, created_by_location_id)
);

-- The suppliers a location uses, and per group / subgroup / part type whether the supplier is the
-- primary one there (unused levels NULL or '').
CREATE TABLE wh_location_suppliers (
	location_id VARCHAR(20),
	supplier_id VARCHAR(20),
	created_by_location_id VARCHAR(20),
	primary_supplier VARCHAR(1),
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10)
);

CREATE TABLE wh_options_master (
	option_name VARCHAR(50),
	option_value VARCHAR(100),
	description VARCHAR(255)
);

CREATE TABLE wh_price_codes (
	price_name VARCHAR(50)
);

CREATE TABLE wh_screen_master (
	screen_id INT PRIMARY KEY,
	application_type VARCHAR(1),
	screen_name VARCHAR(50),
	UNIQUE (application_type, screen_name)
);

-- Product lines (manufacturers) of the catalogue. No wh_part_type_id or rank column: both are
-- used unqualified in joins with DCF tables.
CREATE TABLE wh_dflt_product_lines (
	wh_product_line_code VARCHAR(3) PRIMARY KEY,
	wh_product_line_name VARCHAR(100)
);

-- Product lines the Part Select Server knows (names 'MOTOR%' = motor lines). No clone_flag column.
CREATE TABLE wh_pss_product_lines (
	wh_product_line_code VARCHAR(3) PRIMARY KEY,
	wh_product_line_name VARCHAR(100)
);

CREATE TABLE wh_dflt_prodlines_parttypes (
	wh_product_line_code VARCHAR(3),
	wh_part_type_id VARCHAR(10),
	PRIMARY KEY (wh_product_line_code, wh_part_type_id)
);

CREATE TABLE wh_dflt_groups (
	wh_group_id VARCHAR(10) PRIMARY KEY,
	cust_group_desc VARCHAR(100),
	rank INT
);

CREATE TABLE wh_dflt_subgroups (
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	cust_subgroup_desc VARCHAR(100),
	rank INT,
	PRIMARY KEY (wh_group_id, wh_subgroup_id)
);

-- No wh_product_line_code column (used unqualified in subqueries over this table and
-- wh_dflt_prodlines_parttypes).
CREATE TABLE wh_dflt_part_types (
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	cust_part_type_desc VARCHAR(100),
	UOMCode VARCHAR(2),
	FRBCode VARCHAR(2),
	LRCBCode VARCHAR(2),
	rank INT,
	PRIMARY KEY (wh_group_id, wh_subgroup_id, wh_part_type_id)
);

-- Default part info and sell line message tables (same shape as the location tables below),
-- used when a location has none.
CREATE TABLE wh_dflt_part_info_messages (
	field_name VARCHAR(64) PRIMARY KEY,
	field_size INT,
	integration_field_name VARCHAR(64),
	hyperlink_flag VARCHAR(1),
	hyperlink_type VARCHAR(5),
	help_text VARCHAR(255)
);

CREATE TABLE wh_dflt_sell_line_messages (
	field_name VARCHAR(64) PRIMARY KEY,
	field_size INT,
	field_type VARCHAR(20),
	other_characters VARCHAR(50),
	force_uppercase VARCHAR(1),
	help_text VARCHAR(255),
	justification_code VARCHAR(5),
	price_field VARCHAR(20)
);

CREATE TABLE wh_modules (
	module_id INT PRIMARY KEY,
	module_name VARCHAR(100)
);

CREATE TABLE wh_modules_product_lines (
	module_id INT,
	wh_product_line_code VARCHAR(3),
	PRIMARY KEY (module_id, wh_product_line_code)
);

-- Menu nodes a licence module opens: key_value '910.15.<subgroup>' (spec menu).
CREATE TABLE wh_license (
	module_id INT,
	data_type VARCHAR(20),
	key_value VARCHAR(50)
);

-- Menu nodes of the packs: key_value '911.<group>.<subgroup>'; mfr = product line codes the pack adds.
CREATE TABLE wh_pack_license (
	module_id INT,
	data_type VARCHAR(20),
	key_value VARCHAR(50),
	link VARCHAR(255),
	mfr VARCHAR(255)
);

CREATE TABLE wh_spec_groups (
	wh_group_id VARCHAR(10),
	cust_group_id VARCHAR(10),
	cust_group_desc VARCHAR(100),
	rank INT
);

CREATE TABLE wh_spec_subgroups (
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	cust_subgroup_desc VARCHAR(100),
	rank INT
);

CREATE TABLE wh_spec_part_types (
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	cust_part_type_desc VARCHAR(100),
	UOMCode VARCHAR(2),
	FRBCode VARCHAR(2),
	LRCBCode VARCHAR(2),
	rank INT
);

CREATE TABLE wh_pack_groups (
	wh_group_id VARCHAR(10),
	cust_group_id VARCHAR(10),
	cust_group_desc VARCHAR(100),
	rank INT
);

CREATE TABLE wh_pack_subgroups (
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	cust_subgroup_desc VARCHAR(100),
	rank INT
);

CREATE TABLE wh_pack_part_types (
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	cust_part_type_desc VARCHAR(100),
	UOMCode VARCHAR(2),
	FRBCode VARCHAR(2),
	LRCBCode VARCHAR(2),
	rank INT
);

-- Default part number instructions (MPI); a location's instmast table has the same shape.
CREATE TABLE wh_partno_instructions (
	id VARCHAR(10) PRIMARY KEY,
	instruction VARCHAR(255)
);

-- Supplier DCF rows staged by the DCF screens for the config procedures (matched by table_name).
-- Unused levels are staged as ''.
CREATE TABLE wh_temp_dcf (
	table_name VARCHAR(64),
	wh_product_line_code VARCHAR(3),
	group_id VARCHAR(10),
	subgroup_id VARCHAR(10),
	part_type_id VARCHAR(10),
	rank INT,
	cost_code VARCHAR(20),
	cost_operator VARCHAR(20),
	cost_value VARCHAR(20),
	price1_code VARCHAR(20),
	price1_operator VARCHAR(20),
	price1_value VARCHAR(20),
	price2_code VARCHAR(20),
	price2_operator VARCHAR(20),
	price2_value VARCHAR(20),
	price3_code VARCHAR(20),
	price3_operator VARCHAR(20),
	price3_value VARCHAR(20),
	primary_supplier VARCHAR(1),
	user_line_code VARCHAR(5),
	user_line_name VARCHAR(100),
	hyphen_rule VARCHAR(1),
	partno_instruction VARCHAR(255),
	clone_flag VARCHAR(1),
	INDEX (table_name)
);

-- ---- Location L1 ('Office with Initial Setup') ----

-- Location DCF: the product lines the location stocks, one row per product line (group,
-- subgroup and part type NULL) and one per product line and part type. Location catalogue ids
-- (cust_*). clone_flag '' = original, 'Y' = clone (read back as primary_supplier).
CREATE TABLE l1_dcf (
	wh_product_line_code VARCHAR(3),
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	rank INT,
	cost_code VARCHAR(20),
	cost_operator VARCHAR(20),
	cost_value VARCHAR(20),
	price1_code VARCHAR(20),
	price1_operator VARCHAR(20),
	price1_value VARCHAR(20),
	price2_code VARCHAR(20),
	price2_operator VARCHAR(20),
	price2_value VARCHAR(20),
	price3_code VARCHAR(20),
	price3_operator VARCHAR(20),
	price3_value VARCHAR(20),
	user_line_code VARCHAR(5),
	user_line_name VARCHAR(100) NOT NULL,
	clone_flag VARCHAR(1) NOT NULL DEFAULT '',
	partno_instruction VARCHAR(255),
	location_partno_instruction VARCHAR(255),
	hyphen_rule VARCHAR(1),
	INDEX (wh_part_type_id)
);

CREATE TABLE l1_partno_instructions (
	id VARCHAR(10) PRIMARY KEY,
	instruction VARCHAR(255)
);

-- Location catalogue menu: groups (cust_group_id = 2 characters + a number), subgroups, part types.
CREATE TABLE l1_groups (
	wh_group_id VARCHAR(10),
	cust_group_id VARCHAR(10) PRIMARY KEY,
	cust_group_desc VARCHAR(100),
	rank INT
);

CREATE TABLE l1_subgroups (
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	cust_subgroup_desc VARCHAR(100),
	rank INT,
	PRIMARY KEY (cust_group_id, cust_subgroup_id)
);

CREATE TABLE l1_part_types (
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	cust_part_type_desc VARCHAR(100),
	UOMCode VARCHAR(2),
	FRBCode VARCHAR(2),
	LRCBCode VARCHAR(2),
	rank INT,
	PRIMARY KEY (cust_group_id, cust_subgroup_id, wh_part_type_id)
);

-- Result screen columns per view (view_flag L, S, M = manufacturer price, F = formula price).
CREATE TABLE l1_result_layout (
	field_name VARCHAR(64),
	view_flag VARCHAR(1),
	field_size INT,
	title VARCHAR(100),
	default_order INT,
	hidden_view_order INT,
	invalid_part_msg_order INT,
	PRIMARY KEY (field_name, view_flag)
);

CREATE TABLE l1_result_layout_params (
	param_name VARCHAR(64) PRIMARY KEY,
	param_value VARCHAR(255)
);

CREATE TABLE l1_part_info_messages (
	field_name VARCHAR(64) PRIMARY KEY,
	field_size INT,
	integration_field_name VARCHAR(64),
	hyperlink_flag VARCHAR(1),
	hyperlink_type VARCHAR(5),
	help_text VARCHAR(255)
);

CREATE TABLE l1_sell_line_messages (
	field_name VARCHAR(64) PRIMARY KEY,
	field_size INT,
	field_type VARCHAR(20),
	other_characters VARCHAR(50),
	force_uppercase VARCHAR(1),
	help_text VARCHAR(255),
	justification_code VARCHAR(5),
	price_field VARCHAR(20)
);

CREATE TABLE l1_related_messages (
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	related_message VARCHAR(255)
);

CREATE TABLE l1_related_parts (
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	related_product_line_code VARCHAR(3),
	related_part_number VARCHAR(30)
);

CREATE TABLE l1_related_part_types (
	cust_group_id VARCHAR(10),
	cust_subgroup_id VARCHAR(10),
	related_part_type_id VARCHAR(10)
);

CREATE TABLE l1_interface_control (
	param_name VARCHAR(64) PRIMARY KEY,
	param_value VARCHAR(255)
);

-- Labels of screen components (screen_id from wh_screen_master).
CREATE TABLE l1_components (
	screen_id INT,
	component_name VARCHAR(100),
	label1 VARCHAR(255),
	label2 VARCHAR(255),
	PRIMARY KEY (screen_id, component_name)
);

-- ---- Supplier S1 (created by L1) ----

-- Supplier DCF: columns in this order (rows are copied with INSERT ... SELECT without a column
-- list). Levels: product line, then group, subgroup, part type (unused levels NULL; default
-- catalogue ids wh_*).
CREATE TABLE supplier_s1_dcf (
	wh_product_line_code VARCHAR(3),
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	rank INT,
	hyphen_rule VARCHAR(1),
	partno_instruction VARCHAR(255),
	cost_code VARCHAR(20),
	cost_operator VARCHAR(20),
	cost_value VARCHAR(20),
	price1_code VARCHAR(20),
	price1_operator VARCHAR(20),
	price1_value VARCHAR(20),
	price2_code VARCHAR(20),
	price2_operator VARCHAR(20),
	price2_value VARCHAR(20),
	price3_code VARCHAR(20),
	price3_operator VARCHAR(20),
	price3_value VARCHAR(20),
	user_line_code VARCHAR(5),
	user_line_name VARCHAR(100) NOT NULL,
	clone_flag VARCHAR(1) NOT NULL DEFAULT '',
	INDEX (wh_product_line_code, user_line_name)
);

-- The exception flags ('Y'/'N') of each product line, group and subgroup row of the supplier DCF:
-- whether its children differ from it. Columns in this order (copied without a column list);
-- no clone_flag column (used unqualified in joins with the DCF).
CREATE TABLE supplier_s1_dcf_exception (
	wh_product_line_code VARCHAR(3),
	user_line_name VARCHAR(100) NOT NULL,
	wh_group_id VARCHAR(10),
	wh_subgroup_id VARCHAR(10),
	wh_part_type_id VARCHAR(10),
	exc_user_line_code VARCHAR(20),
	exc_rank VARCHAR(20),
	exc_hyphen_rule VARCHAR(20),
	exc_partno_instruction VARCHAR(20),
	exc_cost_formula VARCHAR(20),
	exc_price1_formula VARCHAR(20),
	exc_price2_formula VARCHAR(20),
	exc_price3_formula VARCHAR(20),
	INDEX (wh_product_line_code, user_line_name)
);

-- ---------------------------------------------------------------------------------------------
-- Logins, and the procedures that copy and delete a location (WHLoginScreenDAO,
-- WHLocationInfoDAO, WHLocationListDAO).
-- A location's tables follow the seed's naming: table_id '<role prefix>_<location id>' (the DCF
-- prefix 6 characters long, so that its MPI table is 'instmast_<location id>'), physical name
-- '<lower-case location id>_<role>'.
-- ---------------------------------------------------------------------------------------------

-- The program's users: emp_id is the login name; active_flag 'Y' = may log in. What a user may
-- use is in wh_user_tables and wh_supplier_tables.
CREATE TABLE wh_users (
	emp_id VARCHAR(20) PRIMARY KEY,
	password VARCHAR(50),
	active_flag VARCHAR(1),
	role_id VARCHAR(20)
);

DELIMITER //

-- Gives p_to_location_id (its wh_location_master row exists already) a copy of every table of
-- p_from_location_id's package and its MPI table, with their rows, registered in wh_tables (display
-- name = the new location's name) and in a wh_location_package row of its own; the new location
-- uses the same suppliers as the old one.
CREATE PROCEDURE wh_pr_copy_location(IN p_from_location_id VARCHAR(20), IN p_to_location_id VARCHAR(20))
BEGIN
	DECLARE v_done INT DEFAULT 0;
	DECLARE v_table_id VARCHAR(30);
	DECLARE v_table_name VARCHAR(64);
	DECLARE v_table_type_id VARCHAR(30);
	DECLARE v_new_name VARCHAR(64);
	DECLARE v_display_name VARCHAR(100);
	DECLARE c_tables CURSOR FOR
		SELECT t.table_id, t.table_name, t.table_type_id FROM wh_tables t, wh_location_package lp
		WHERE lp.location_id = p_from_location_id
		AND t.table_id IN (lp.dcf_table, lp.part_types_table, lp.groups_table, lp.subgroups_table,
			lp.result_layout_table, lp.result_layout_params_table, lp.part_info_msg_table, lp.sell_line_msg_table,
			lp.related_msg_table, lp.related_parts_table, lp.related_part_types_table, lp.interface_control_table,
			lp.components_table, CONCAT('instmast', SUBSTR(lp.dcf_table, 7)));
	DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;

	SET v_display_name = (SELECT location_name FROM wh_location_master WHERE location_id = p_to_location_id);
	OPEN c_tables;
	copy_tables: LOOP
		FETCH c_tables INTO v_table_id, v_table_name, v_table_type_id;
		IF v_done = 1 THEN
			LEAVE copy_tables;
		END IF;
		SET v_new_name = CONCAT(LOWER(p_to_location_id), SUBSTRING(v_table_name, CHAR_LENGTH(p_from_location_id) + 1));
		EXECUTE IMMEDIATE CONCAT('CREATE TABLE `', v_new_name, '` LIKE `', v_table_name, '`');
		EXECUTE IMMEDIATE CONCAT('INSERT INTO `', v_new_name, '` SELECT * FROM `', v_table_name, '`');
		INSERT INTO wh_tables (table_id, table_name, table_type_id, display_name) VALUES
			(CONCAT(SUBSTRING_INDEX(v_table_id, '_', 1), '_', p_to_location_id), v_new_name, v_table_type_id, v_display_name);
	END LOOP;
	CLOSE c_tables;

	INSERT INTO wh_location_package (location_id, dcf_table, part_types_table, groups_table, subgroups_table,
			result_layout_table, result_layout_params_table, part_info_msg_table, sell_line_msg_table,
			related_msg_table, related_parts_table, related_part_types_table, interface_control_table, components_table)
		SELECT p_to_location_id,
			CONCAT(SUBSTRING_INDEX(dcf_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(part_types_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(groups_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(subgroups_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(result_layout_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(result_layout_params_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(part_info_msg_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(sell_line_msg_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(related_msg_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(related_parts_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(related_part_types_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(interface_control_table, '_', 1), '_', p_to_location_id),
			CONCAT(SUBSTRING_INDEX(components_table, '_', 1), '_', p_to_location_id)
		FROM wh_location_package WHERE location_id = p_from_location_id;

	INSERT INTO wh_location_suppliers (location_id, supplier_id, created_by_location_id, primary_supplier,
			wh_group_id, wh_subgroup_id, wh_part_type_id)
		SELECT p_to_location_id, supplier_id, created_by_location_id, primary_supplier, wh_group_id, wh_subgroup_id, wh_part_type_id
		FROM wh_location_suppliers WHERE location_id = p_from_location_id;
END //

-- Removes what belongs to p_location_id but its wh_location_master row (the caller deletes that):
-- its package tables and MPI table, the suppliers it created with their DCF and exception tables
-- (dropped, and taken out of wh_tables and wh_user_tables), its package row, its supplier
-- assignments and its rows in wh_supplier_tables. Answers 'TRUE' as a result set.
CREATE PROCEDURE wh_pr_delete_location(IN p_location_id VARCHAR(20))
BEGIN
	DECLARE v_done INT DEFAULT 0;
	DECLARE v_table_id VARCHAR(30);
	DECLARE v_table_name VARCHAR(64);
	DECLARE c_tables CURSOR FOR
		SELECT t.table_id, t.table_name FROM wh_tables t, wh_location_package lp
		WHERE lp.location_id = p_location_id
		AND t.table_id IN (lp.dcf_table, lp.part_types_table, lp.groups_table, lp.subgroups_table,
			lp.result_layout_table, lp.result_layout_params_table, lp.part_info_msg_table, lp.sell_line_msg_table,
			lp.related_msg_table, lp.related_parts_table, lp.related_part_types_table, lp.interface_control_table,
			lp.components_table, CONCAT('instmast', SUBSTR(lp.dcf_table, 7)))
		UNION
		SELECT t.table_id, t.table_name FROM wh_tables t, wh_tables d, wh_supplier_master s
		WHERE s.created_by_location_id = p_location_id AND d.table_id = s.dcf_table
		AND t.table_name IN (d.table_name, CONCAT(d.table_name, '_exception'));
	DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;

	OPEN c_tables;
	drop_tables: LOOP
		FETCH c_tables INTO v_table_id, v_table_name;
		IF v_done = 1 THEN
			LEAVE drop_tables;
		END IF;
		EXECUTE IMMEDIATE CONCAT('DROP TABLE IF EXISTS `', v_table_name, '`');
		DELETE FROM wh_user_tables WHERE table_id = v_table_id;
		DELETE FROM wh_tables WHERE table_id = v_table_id;
	END LOOP;
	CLOSE c_tables;

	DELETE FROM wh_location_package WHERE location_id = p_location_id;
	DELETE FROM wh_location_suppliers WHERE location_id = p_location_id;
	DELETE FROM wh_supplier_master WHERE created_by_location_id = p_location_id;
	DELETE FROM wh_supplier_tables WHERE location_id = p_location_id;
	SELECT 'TRUE';
END //

DELIMITER ;

-- ---------------------------------------------------------------------------------------------
-- Supplier DCF maintenance (backend/dcf): the procedures the DCF screens call.
-- A screen stages its changed rows in wh_temp_dcf (one row per product line, group, subgroup or
-- part type of a supplier DCF table, unused levels as ''), calls a config procedure to apply them,
-- then wh_pr_supp_raise_exception once per row to bring the exception rows up to date; all inside
-- the screen's transaction. The tables are named at run time, so the statements on them are built
-- as text. wh_pr_* forms find the supplier in wh_location_suppliers by supplier_id alone, wh_pro_*
-- forms by supplier_id and created_by_location_id ('' = not given).
-- ---------------------------------------------------------------------------------------------

DELIMITER //

-- The condition that finds one row of a supplier DCF table: product line and user line name,
-- then group, subgroup and part type, each NULL where the level is not used. p_alias is '' or 'x.'.
CREATE FUNCTION wh_supp_dcf_key(p_alias VARCHAR(10), p_product_line_code VARCHAR(255), p_user_line_name VARCHAR(255),
		p_group_id VARCHAR(255), p_subgroup_id VARCHAR(255), p_part_type_id VARCHAR(255)) RETURNS TEXT DETERMINISTIC
	RETURN CONCAT(p_alias, 'wh_product_line_code = ', QUOTE(p_product_line_code),
		' AND ', p_alias, 'user_line_name = ', QUOTE(p_user_line_name),
		' AND ', p_alias, 'wh_group_id <=> ', QUOTE(p_group_id),
		' AND ', p_alias, 'wh_subgroup_id <=> ', QUOTE(p_subgroup_id),
		' AND ', p_alias, 'wh_part_type_id <=> ', QUOTE(p_part_type_id))//

-- The assignment that passes a changed setting of row p down to row c: c takes the new value
-- where it differs from p's old one.
CREATE FUNCTION wh_supp_dcf_follow(p_column VARCHAR(64), p_value VARCHAR(255)) RETURNS TEXT DETERMINISTIC
	RETURN CONCAT('c.', p_column, ' = IF(p.', p_column, ' <=> ', QUOTE(p_value), ', c.', p_column, ', ', QUOTE(p_value), ')')//

-- Adds a row to a supplier DCF table unless it is there; p_values are the quoted columns after rank.
CREATE PROCEDURE wh_supp_dcf_add(p_table_name VARCHAR(64), p_product_line_code VARCHAR(3), p_user_line_name VARCHAR(100),
		p_group_id VARCHAR(10), p_subgroup_id VARCHAR(10), p_part_type_id VARCHAR(10), p_rank INT, p_values TEXT)
BEGIN
	DECLARE v_sql TEXT DEFAULT CONCAT('INSERT INTO ', p_table_name, ' SELECT ', QUOTE(p_product_line_code), ', ', QUOTE(p_group_id), ', ',
		QUOTE(p_subgroup_id), ', ', QUOTE(p_part_type_id), ', ', QUOTE(p_rank), ', ', p_values,
		' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ', p_table_name, ' WHERE ',
		wh_supp_dcf_key('', p_product_line_code, p_user_line_name, p_group_id, p_subgroup_id, p_part_type_id), ')');
	EXECUTE IMMEDIATE v_sql;
END//

-- Applies the staged rows to their supplier DCF tables and empties wh_temp_dcf. Each row replaces
-- the row of the same product line, user line name and levels (or comes in new); a setting it
-- changes goes down to every row below it; a product line, group or subgroup missing above it
-- comes in with rank 0 and its settings. Its primary_supplier is kept in wh_location_suppliers
-- for the location, the supplier and its levels.
CREATE PROCEDURE wh_supp_dcf_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20), p_created_by_location_id VARCHAR(20))
BEGIN
	DECLARE v_done INT DEFAULT 0;
	DECLARE v_table VARCHAR(64);
	DECLARE v_product_line_code VARCHAR(3);
	DECLARE v_group, v_subgroup, v_part_type VARCHAR(10);
	DECLARE v_rank INT;
	DECLARE v_cost_code, v_cost_operator, v_cost_value, v_price1_code, v_price1_operator, v_price1_value,
		v_price2_code, v_price2_operator, v_price2_value, v_price3_code, v_price3_operator, v_price3_value VARCHAR(20);
	DECLARE v_primary_supplier VARCHAR(1);
	DECLARE v_user_line_code VARCHAR(5);
	DECLARE v_user_line_name VARCHAR(100);
	DECLARE v_hyphen_rule VARCHAR(1);
	DECLARE v_partno_instruction VARCHAR(255);
	DECLARE v_clone_flag VARCHAR(1);
	DECLARE v_values, v_sql TEXT;
	DECLARE v_created_by VARCHAR(20);
	DECLARE c_staged CURSOR FOR
		SELECT table_name, wh_product_line_code, NULLIF(group_id, ''), NULLIF(subgroup_id, ''), NULLIF(part_type_id, ''), rank,
			cost_code, cost_operator, cost_value, price1_code, price1_operator, price1_value,
			price2_code, price2_operator, price2_value, price3_code, price3_operator, price3_value,
			primary_supplier, user_line_code, IFNULL(user_line_name, ''), hyphen_rule, partno_instruction, IFNULL(clone_flag, '')
		FROM wh_temp_dcf;
	DECLARE CONTINUE HANDLER FOR NOT FOUND SET v_done = 1;

	SET p_created_by_location_id = IFNULL(p_created_by_location_id, '');
	SET v_created_by = IF(p_created_by_location_id <> '', p_created_by_location_id,
		(SELECT MIN(created_by_location_id) FROM wh_supplier_master WHERE supplier_id = p_supplier_id));
	OPEN c_staged;
	staged: LOOP
		FETCH c_staged INTO v_table, v_product_line_code, v_group, v_subgroup, v_part_type, v_rank,
			v_cost_code, v_cost_operator, v_cost_value, v_price1_code, v_price1_operator, v_price1_value,
			v_price2_code, v_price2_operator, v_price2_value, v_price3_code, v_price3_operator, v_price3_value,
			v_primary_supplier, v_user_line_code, v_user_line_name, v_hyphen_rule, v_partno_instruction, v_clone_flag;
		IF v_done THEN
			LEAVE staged;
		END IF;
		SET v_values = CONCAT_WS(', ', QUOTE(v_hyphen_rule), QUOTE(v_partno_instruction),
			QUOTE(v_cost_code), QUOTE(v_cost_operator), QUOTE(v_cost_value), QUOTE(v_price1_code), QUOTE(v_price1_operator), QUOTE(v_price1_value),
			QUOTE(v_price2_code), QUOTE(v_price2_operator), QUOTE(v_price2_value), QUOTE(v_price3_code), QUOTE(v_price3_operator), QUOTE(v_price3_value),
			QUOTE(v_user_line_code), QUOTE(v_user_line_name), QUOTE(v_clone_flag));
		IF v_group IS NOT NULL THEN
			CALL wh_supp_dcf_add(v_table, v_product_line_code, v_user_line_name, NULL, NULL, NULL, 0, v_values);
		END IF;
		IF v_subgroup IS NOT NULL THEN
			CALL wh_supp_dcf_add(v_table, v_product_line_code, v_user_line_name, v_group, NULL, NULL, 0, v_values);
		END IF;
		IF v_part_type IS NOT NULL THEN
			CALL wh_supp_dcf_add(v_table, v_product_line_code, v_user_line_name, v_group, v_subgroup, NULL, 0, v_values);
		END IF;
		SET v_sql = CONCAT('UPDATE ', v_table, ' c JOIN ', v_table, ' p ON ',
			wh_supp_dcf_key('p.', v_product_line_code, v_user_line_name, v_group, v_subgroup, v_part_type),
			' AND c.wh_product_line_code = p.wh_product_line_code AND c.user_line_name = p.user_line_name',
			' AND (p.wh_group_id IS NULL OR c.wh_group_id = p.wh_group_id)',
			' AND (p.wh_subgroup_id IS NULL OR c.wh_subgroup_id = p.wh_subgroup_id)',
			' AND (p.wh_part_type_id IS NULL OR c.wh_part_type_id = p.wh_part_type_id)',
			' AND NOT (c.wh_group_id <=> p.wh_group_id AND c.wh_subgroup_id <=> p.wh_subgroup_id AND c.wh_part_type_id <=> p.wh_part_type_id)',
			' SET ', CONCAT_WS(', ', wh_supp_dcf_follow('rank', v_rank), wh_supp_dcf_follow('hyphen_rule', v_hyphen_rule),
				wh_supp_dcf_follow('partno_instruction', v_partno_instruction),
				wh_supp_dcf_follow('cost_code', v_cost_code), wh_supp_dcf_follow('cost_operator', v_cost_operator),
				wh_supp_dcf_follow('cost_value', v_cost_value), wh_supp_dcf_follow('price1_code', v_price1_code),
				wh_supp_dcf_follow('price1_operator', v_price1_operator), wh_supp_dcf_follow('price1_value', v_price1_value),
				wh_supp_dcf_follow('price2_code', v_price2_code), wh_supp_dcf_follow('price2_operator', v_price2_operator),
				wh_supp_dcf_follow('price2_value', v_price2_value), wh_supp_dcf_follow('price3_code', v_price3_code),
				wh_supp_dcf_follow('price3_operator', v_price3_operator), wh_supp_dcf_follow('price3_value', v_price3_value),
				wh_supp_dcf_follow('user_line_code', v_user_line_code)));
		EXECUTE IMMEDIATE v_sql;
		SET v_sql = CONCAT('DELETE FROM ', v_table, ' WHERE ',
			wh_supp_dcf_key('', v_product_line_code, v_user_line_name, v_group, v_subgroup, v_part_type));
		EXECUTE IMMEDIATE v_sql;
		CALL wh_supp_dcf_add(v_table, v_product_line_code, v_user_line_name, v_group, v_subgroup, v_part_type, v_rank, v_values);

		UPDATE wh_location_suppliers SET primary_supplier = v_primary_supplier
			WHERE location_id = p_location_id AND supplier_id = p_supplier_id
				AND (p_created_by_location_id = '' OR created_by_location_id = p_created_by_location_id)
				AND IFNULL(wh_group_id, '') = IFNULL(v_group, '') AND IFNULL(wh_subgroup_id, '') = IFNULL(v_subgroup, '')
				AND IFNULL(wh_part_type_id, '') = IFNULL(v_part_type, '');
		INSERT INTO wh_location_suppliers (location_id, supplier_id, created_by_location_id, primary_supplier,
				wh_group_id, wh_subgroup_id, wh_part_type_id)
			SELECT p_location_id, p_supplier_id, v_created_by, v_primary_supplier, v_group, v_subgroup, v_part_type FROM DUAL
			WHERE NOT EXISTS (SELECT 1 FROM wh_location_suppliers
				WHERE location_id = p_location_id AND supplier_id = p_supplier_id
					AND (p_created_by_location_id = '' OR created_by_location_id = p_created_by_location_id)
					AND IFNULL(wh_group_id, '') = IFNULL(v_group, '') AND IFNULL(wh_subgroup_id, '') = IFNULL(v_subgroup, '')
					AND IFNULL(wh_part_type_id, '') = IFNULL(v_part_type, ''));
	END LOOP;
	CLOSE c_staged;
	DELETE FROM wh_temp_dcf;
END//

CREATE PROCEDURE wh_pr_supp_dcf_product_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, '')//
CREATE PROCEDURE wh_pro_supp_dcf_product_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20), p_created_by_location_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id)//
CREATE PROCEDURE wh_pr_supp_dcf_group_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, '')//
CREATE PROCEDURE wh_pro_supp_dcf_group_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20), p_created_by_location_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id)//
CREATE PROCEDURE wh_pr_supp_dcf_subgroup_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, '')//
CREATE PROCEDURE wh_pro_supp_dcf_subgroup_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20), p_created_by_location_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id)//
CREATE PROCEDURE wh_pr_supp_dcf_parttype_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, '')//
CREATE PROCEDURE wh_pro_supp_dcf_parttype_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20), p_created_by_location_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id)//
CREATE PROCEDURE wh_pr_supp_parts_groups_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, '')//
CREATE PROCEDURE wh_pro_supp_parts_groups_config(p_location_id VARCHAR(20), p_supplier_id VARCHAR(20), p_created_by_location_id VARCHAR(20))
	CALL wh_supp_dcf_config(p_location_id, p_supplier_id, p_created_by_location_id)//

-- Brings the exception rows of a supplier DCF table up to date for one product line (user line
-- name), or for every product line when none is given: each product line, group and subgroup row
-- has one, whose flags are 'Y' where a row below it differs in that setting (user line code, rank,
-- hyphen rule, part number instruction, cost or price formula). The group and subgroup arguments
-- (the row above the edited ones) are not needed: that row and those above it are in the product line.
CREATE PROCEDURE wh_pr_supp_raise_exception(p_table_name VARCHAR(64), p_product_line_code VARCHAR(255), p_user_line_name VARCHAR(255),
		p_group_id VARCHAR(255), p_subgroup_id VARCHAR(255))
BEGIN
	DECLARE v_exception_table VARCHAR(80) DEFAULT CONCAT(p_table_name, '_exception');
	DECLARE v_rows TEXT DEFAULT IF(IFNULL(p_product_line_code, '') = '', '',
		CONCAT(' AND d.wh_product_line_code = ', QUOTE(p_product_line_code), ' AND d.user_line_name = ', QUOTE(p_user_line_name)));

	EXECUTE IMMEDIATE CONCAT('INSERT INTO ', v_exception_table,
		' SELECT DISTINCT d.wh_product_line_code, d.user_line_name, d.wh_group_id, d.wh_subgroup_id, NULL,',
		' ''N'', ''N'', ''N'', ''N'', ''N'', ''N'', ''N'', ''N'' FROM ', p_table_name, ' d WHERE d.wh_part_type_id IS NULL', v_rows,
		' AND NOT EXISTS (SELECT 1 FROM ', v_exception_table, ' e WHERE e.wh_product_line_code = d.wh_product_line_code',
		' AND e.user_line_name = d.user_line_name AND e.wh_group_id <=> d.wh_group_id AND e.wh_subgroup_id <=> d.wh_subgroup_id',
		' AND e.wh_part_type_id IS NULL)');
	EXECUTE IMMEDIATE CONCAT('UPDATE ', v_exception_table, ' e LEFT JOIN (SELECT d.wh_product_line_code, d.user_line_name, d.wh_group_id, d.wh_subgroup_id,',
		' MAX(NOT (c.user_line_code <=> d.user_line_code)) x_user_line_code,',
		' MAX(NOT (c.rank <=> d.rank)) x_rank,',
		' MAX(NOT (c.hyphen_rule <=> d.hyphen_rule)) x_hyphen_rule,',
		' MAX(NOT (c.partno_instruction <=> d.partno_instruction)) x_partno_instruction,',
		' MAX(NOT (c.cost_code <=> d.cost_code AND c.cost_operator <=> d.cost_operator AND c.cost_value <=> d.cost_value)) x_cost,',
		' MAX(NOT (c.price1_code <=> d.price1_code AND c.price1_operator <=> d.price1_operator AND c.price1_value <=> d.price1_value)) x_price1,',
		' MAX(NOT (c.price2_code <=> d.price2_code AND c.price2_operator <=> d.price2_operator AND c.price2_value <=> d.price2_value)) x_price2,',
		' MAX(NOT (c.price3_code <=> d.price3_code AND c.price3_operator <=> d.price3_operator AND c.price3_value <=> d.price3_value)) x_price3',
		' FROM ', p_table_name, ' d JOIN ', p_table_name, ' c ON c.wh_product_line_code = d.wh_product_line_code AND c.user_line_name = d.user_line_name',
		' AND (d.wh_group_id IS NULL OR c.wh_group_id = d.wh_group_id) AND (d.wh_subgroup_id IS NULL OR c.wh_subgroup_id = d.wh_subgroup_id)',
		' AND NOT (c.wh_group_id <=> d.wh_group_id AND c.wh_subgroup_id <=> d.wh_subgroup_id AND c.wh_part_type_id IS NULL)',
		' WHERE d.wh_part_type_id IS NULL', v_rows,
		' GROUP BY d.wh_product_line_code, d.user_line_name, d.wh_group_id, d.wh_subgroup_id) x',
		' ON x.wh_product_line_code = e.wh_product_line_code AND x.user_line_name = e.user_line_name',
		' AND x.wh_group_id <=> e.wh_group_id AND x.wh_subgroup_id <=> e.wh_subgroup_id',
		' SET e.exc_user_line_code = IF(x.x_user_line_code, ''Y'', ''N''), e.exc_rank = IF(x.x_rank, ''Y'', ''N''),',
		' e.exc_hyphen_rule = IF(x.x_hyphen_rule, ''Y'', ''N''), e.exc_partno_instruction = IF(x.x_partno_instruction, ''Y'', ''N''),',
		' e.exc_cost_formula = IF(x.x_cost, ''Y'', ''N''), e.exc_price1_formula = IF(x.x_price1, ''Y'', ''N''),',
		' e.exc_price2_formula = IF(x.x_price2, ''Y'', ''N''), e.exc_price3_formula = IF(x.x_price3, ''Y'', ''N'')',
		' WHERE e.wh_part_type_id IS NULL', REPLACE(v_rows, ' d.', ' e.'));
END//

DELIMITER ;
