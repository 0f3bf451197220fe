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
