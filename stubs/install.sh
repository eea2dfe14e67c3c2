#!/bin/sh
# Puts the stand-ins of the filtering subsystem at their fixed paths under /opt/XRXelf
# and makes the sample output queue's folder. It can run again without harm.
set -e
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p /opt/XRXelf/dsimain/server /opt/XRXelf/outq/dsiq
install -m 755 "$here/dsiXfrmPrinter.sh" /opt/XRXelf/dsimain/server/dsiXfrmPrinter.sh
