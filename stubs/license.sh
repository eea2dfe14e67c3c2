#!/bin/sh
# Stand-in for the filtering subsystem's licence manager (/opt/XRXelf/xelfgui/license.sh).
# The real one prints the days remaining and exits 0 while a licence is valid, and with -k <key>
# installs that key first. This stand-in always refuses: it prints no days and exits 1, key or not.
echo "license: no valid license" >&2
exit 1
