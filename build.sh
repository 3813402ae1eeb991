#!/usr/bin/env bash
# One command from a clean checkout: installs Debian's aapt and framework-res.apk
# if missing, then Maven copies the AARs, unpacks their classes, runs aapt
# (tools/aar.py), compiles and runs the Robolectric tests.
# Extra arguments go to Maven, e.g.  ./build.sh -o  or  ./build.sh -Dtest=LoginJobTest
set -euo pipefail
cd "$(dirname "$0")"

FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  SUDO=""
  [ "$(id -u)" -eq 0 ] || SUDO="sudo"
  $SUDO apt-get update -q
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q --no-install-recommends \
    aapt android-framework-res
fi

exec mvn -B -ntp clean test "$@"
