#!/usr/bin/env bash
# Makes the test certificates with the JDK's keytool (once; kept in stubs/certs, ignored by git):
#   cliente.p12            the A1 client certificate of the test CNPJ 11222333000181
#   servidor.p12           the SEFAZ stand-in's own certificate
#   confianca-cliente.p12  what the client trusts (-Djavax.net.ssl.trustStore): the stand-in
#   confianca-servidor.p12 what the stand-in trusts: the client certificate
set -eu
cd "$(dirname "$0")"
SENHA=nfe-teste
mkdir -p certs && cd certs
[ -f confianca-servidor.p12 ] && exit 0
rm -f ./*.p12 ./*.cer
gerar() {
  keytool -genkeypair -noprompt -alias "$1" -keyalg RSA -keysize 2048 -validity 3650 -dname "$2" \
    -keystore "$1.p12" -storetype PKCS12 -storepass $SENHA -keypass $SENHA
  keytool -exportcert -noprompt -alias "$1" -keystore "$1.p12" -storepass $SENHA -file "$1.cer"
}
gerar cliente "CN=EMPRESA EMITENTE DE TESTE LTDA:11222333000181, OU=Certificado PJ A1, O=ICP-Brasil, C=BR"
gerar servidor "CN=SEFAZ stand-in, O=Teste, C=BR"
keytool -importcert -noprompt -alias servidor -file servidor.cer -keystore confianca-cliente.p12 -storetype PKCS12 -storepass $SENHA
keytool -importcert -noprompt -alias cliente -file cliente.cer -keystore confianca-servidor.p12 -storetype PKCS12 -storepass $SENHA
