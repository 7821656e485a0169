#!/bin/sh
# Stand-in for the app's hosted backend: starts PostgreSQL (with PostGIS) and a local parse-server
# with the SMS gateway and geocoding stand-ins on 127.0.0.1:1337. Idempotent; run as root on
# Debian 12 with postgresql and postgresql-15-postgis-3 installed.
set -e
cd "$(dirname "$0")"
LOG=/tmp/datatrix-backend.log
HEALTH=http://127.0.0.1:1337/parse/health

if curl -fs "$HEALTH" >/dev/null 2>&1; then
  echo "backend already answering at $HEALTH"
  exit 0
fi

pg_ctlcluster 15 main status >/dev/null 2>&1 || pg_ctlcluster 15 main start
psql_pg() { (cd / && PGOPTIONS=--client-min-messages=warning runuser -u postgres -- psql -qtAX "$@"); }
[ "$(psql_pg -c "SELECT 1 FROM pg_roles WHERE rolname = 'datatrix'")" = 1 ] ||
  psql_pg -c "CREATE ROLE datatrix LOGIN PASSWORD 'datatrix'"
[ "$(psql_pg -c "SELECT 1 FROM pg_database WHERE datname = 'datatrix'")" = 1 ] ||
  psql_pg -c "CREATE DATABASE datatrix OWNER datatrix"
psql_pg -d datatrix -c "CREATE EXTENSION IF NOT EXISTS postgis"

[ node_modules/.package-lock.json -nt package-lock.json ] || npm ci --no-audit --no-fund

nohup node index.js >"$LOG" 2>&1 &
PID=$!
i=0
until curl -fs "$HEALTH" >/dev/null 2>&1; do
  i=$((i + 1))
  if [ $i -gt 120 ] || ! kill -0 $PID 2>/dev/null; then
    echo "backend did not answer at $HEALTH (120 s limit); last lines of $LOG:" >&2
    tail -n 30 "$LOG" >&2
    exit 1
  fi
  sleep 1
done
echo "backend answering at $HEALTH (log: $LOG)"
