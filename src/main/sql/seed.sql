-- The rows a new installation starts with.

INSERT INTO wh_location_master (location_id, location_name, account_number) VALUES
	('L1', 'Office with Initial Setup', '12345');

INSERT INTO wh_dflt_parameters (param_name, param_value) VALUES
	('MULTI_SERVER', 'N');
