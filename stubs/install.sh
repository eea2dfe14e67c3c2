#!/bin/sh
# Puts the stand-ins of the filtering subsystem at their fixed paths under /opt/XRXelf,
# with the sample output queue's folder and the sample DSI filter. It can run again without harm.
set -e
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p /opt/XRXelf/dsimain/server /opt/XRXelf/lprmain /opt/XRXelf/xelfgui /opt/XRXelf/transform \
   /opt/XRXelf/configuration /opt/XRXelf/outq/dsiq
install -m 755 "$here/dsiXfrmPrinter.sh" /opt/XRXelf/dsimain/server/dsiXfrmPrinter.sh
for script in addfilter modifyfilter deletefilter tstprint reconfigure; do
   install -m 755 "$here/filter.sh" /opt/XRXelf/lprmain/$script.sh
done
for script in addfilter modifyfilter deletefilter tstprint; do
   install -m 755 "$here/filter.sh" /opt/XRXelf/dsimain/$script.sh
done
install -m 755 "$here/listOutQ.sh" "$here/license.sh" /opt/XRXelf/xelfgui/
install -m 644 "$here/Transform.db" /opt/XRXelf/transform/Transform.db
[ -e /opt/XRXelf/configuration/7834.dsi.config ] ||
   install -m 644 "$here/../dsi.config" /opt/XRXelf/configuration/7834.dsi.config
