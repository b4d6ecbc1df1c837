#!/usr/bin/env bash
# Starts the stub server on a port of this machine, then the app in Robolectric (its host here)
# pointed at that server, and shows the screen it reaches. Args: extra -D options for the app run.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-android-tools.sh
mkdir -p target
port="${PORT:-18080}"
java stubs/server/StubServer.java "$port" stubs/server/settings.properties > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dvelvidex.host="http://127.0.0.1:$port" "$@" | grep -v '^\s*$' || true
echo "--- stub server log (target/server.log):"; cat target/server.log
