#!/usr/bin/env bash
# Start: builds if needed, starts the backend replacement (stubs/server) with its demo seed, and
# launches the app in Robolectric (its host here) from the manifest's launcher activity, pointed at
# that server. The screens reached are saved as PNGs under target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8080}
if [ ! -f target/test-classes/com/fenratia/StartApp.class ]; then
  ./build.sh -DskipTests
fi
java -cp target/test-classes com.fenratia.server.Server "$PORT" > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 50); do grep -q "^http://" target/server.log && break; sleep 0.2; done
mvn -B -ntp surefire:test -Dtest=StartApp -Dfenratia.server="http://127.0.0.1:$PORT"
ls target/screens
