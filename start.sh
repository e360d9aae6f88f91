#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: LandingActivity from the launcher, then the
# steps given as arguments (see src/test/java/com/valrelio/valrelio/StartApp.java). The stand-in
# server is started when it is not running. Screenshots go to target/screenshots/.
#   ./start.sh
#   ./start.sh 'tap viewDemo; wait 3000; shot demo'
cd "$(dirname "$0")"
exec mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$*"
