#!/usr/bin/env bash
# Installs (when missing) and starts the services the tests need: MariaDB, PostgreSQL 15 and Xvfb,
# then creates the database, user and the platform's zenterel_user table in both.
# Safe to run again on a machine where all of this is already up.
set -euo pipefail
DB_NAME=zenterel
DB_USER=zenterel
DB_PASS=zenterel

need=""
command -v mariadbd >/dev/null 2>&1 || [ -x /usr/sbin/mariadbd ] || need="$need mariadb-server"
command -v xvfb-run >/dev/null 2>&1 || need="$need xvfb"
command -v pg_ctlcluster >/dev/null 2>&1 || need="$need postgresql"
if [ -n "$need" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi

# MariaDB
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(service mariadb start || (nohup mysqld_safe >/dev/null 2>&1 &)) >/dev/null 2>&1 || true
	for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS $DB_NAME;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL PRIVILEGES ON *.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO '$DB_USER'@'127.0.0.1';
FLUSH PRIVILEGES;
CREATE TABLE IF NOT EXISTS $DB_NAME.zenterel_user (
	user_id VARCHAR(40) NOT NULL COMMENT 'user id',
	user_name VARCHAR(100) COMMENT 'user name',
	reg_date DATETIME COMMENT 'registration date',
	PRIMARY KEY (user_id)
);
SQL

# PostgreSQL 15 (refuses to run as root: started as the postgres user)
PG_VER=$(ls /usr/lib/postgresql | sort -n | tail -1)
if ! pg_lsclusters -h | grep -q online; then
	pg_lsclusters -h | grep -q . || pg_createcluster "$PG_VER" main
	pg_ctlcluster "$PG_VER" main start || su postgres -c "pg_ctlcluster $PG_VER main start"
fi
for i in $(seq 1 60); do su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='$DB_USER'\"" | grep -q 1 \
	|| su postgres -c "psql -qc \"create user $DB_USER with password '$DB_PASS' createdb\""
su postgres -c "psql -qtAc \"select 1 from pg_database where datname='$DB_NAME'\"" | grep -q 1 \
	|| su postgres -c "psql -qc \"create database $DB_NAME owner $DB_USER\""
PGPASSWORD=$DB_PASS PGOPTIONS="-c client_min_messages=warning" psql -q -v ON_ERROR_STOP=1 -h localhost -U $DB_USER -d $DB_NAME <<SQL
CREATE TABLE IF NOT EXISTS zenterel_user (
	user_id VARCHAR(40) NOT NULL PRIMARY KEY,
	user_name VARCHAR(100),
	reg_date TIMESTAMP
);
SQL
echo "services ready"
