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
