#!/usr/bin/env bash
# Runs a class's main, unchanged, against the SEFAZ stand-in (start it first: see README).
#   bash stubs/rodar.sh VelreTec.NFeStatusServico     (or a source file: exemplos/ExemploNFCe.java)
# The mains name their certificate by Windows placeholders; here those are file names relative to
# the working directory, so the test certificate is copied under each of them with the password
# the main uses (NFeTransmissao.main uses another one for the same file name).
set -eu
cd "$(dirname "$0")/.."
bash stubs/certificados.sh
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
classe=$1
senha=SENHA_CERTIFICADO
[ "$classe" = VelreTec.NFeTransmissao ] && senha=SENHA_DO_CERTIFICADO
mkdir -p c:
for nome in 'C:\certificado-exemplo.pfx' 'C:\certificado-exemplo.PFX' 'c:/certificado-exemplo.pfx' \
            'C:\certificado-teste.pfx' 'C:\certificado-teste.PFX' 'c:/certificado-inutilizacao.pfx'; do
  rm -f "$nome"
  keytool -importkeystore -noprompt -srckeystore stubs/certs/cliente.p12 -srcstoretype PKCS12 -srcstorepass nfe-teste \
    -destkeystore "$nome" -deststoretype PKCS12 -deststorepass "$senha" >/dev/null 2>&1
done
exec java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/certs/confianca-cliente.p12 \
  -Djavax.net.ssl.trustStorePassword=nfe-teste -cp "target/classes:$(cat target/cp.txt)" "$@"
