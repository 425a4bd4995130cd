#!/bin/sh
# Starts a MIDlet of this suite in MicroEmulator's window at 240x320, with the stand-in ad server
# and the stand-ins of stubs/ ahead of the emulator on the classpath.
#   ./run.sh                                 the game
#   ./run.sh src.com.moonglabs.MoonglabsAdsTest    the ads-test MIDlet
# On a machine with no display: xvfb-run -a ./run.sh
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/test-classes:$(cat target/classpath.txt):target/classes" adserver.AdServer \
	--resizableDevice 240 320 "${1:-MainPackage.ApplicationMidlet}"
