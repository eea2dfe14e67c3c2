#!/bin/sh
# Stand-in for the printer's transform of the filtering subsystem (/opt/XRXelf/dsimain/server/dsiXfrmPrinter.sh).
# It does no transform: it puts the spooled file into the output queue's folder, /opt/XRXelf/outq/<queue>/.
# Usage: dsiXfrmPrinter.sh -f <spooled file> -t <transform type> -o <output queue>
while getopts f:t:o: opt; do
   case $opt in
      f) file=$OPTARG ;;
      t) type=$OPTARG ;;
      o) queue=$OPTARG ;;
      *) exit 2 ;;
   esac
done
dir=/opt/XRXelf/outq/$queue
if [ -z "$queue" ] || [ ! -d "$dir" ]; then
   echo "dsiXfrmPrinter: no output queue $queue" >&2
   exit 1
fi
cp "$file" "$dir/" || exit 1
echo "dsiXfrmPrinter: $file (type $type) queued on $queue"
