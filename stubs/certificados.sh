#!/usr/bin/env bash
# Makes the test certificates with the JDK's keytool (once; kept in stubs/certs, ignored by git):
#   cliente.p12            the A1 client certificate of the test CNPJ 11222333000181
#   servidor.p12           the SEFAZ stand-in's own certificate
#   confianca-cliente.p12  what the client trusts (-Djavax.net.ssl.trustStore): the stand-in
#   confianca-servidor.p12 what the stand-in trusts: the client certificate
#   softhsm/               the A3 token (SoftHSM2) holding the same key and certificate
set -eu
cd "$(dirname "$0")"
SENHA=nfe-teste
mkdir -p certs && cd certs
[ -f pronto ] && exit 0
rm -rf ./*.p12 ./*.cer softhsm pronto
gerar() {
  keytool -genkeypair -noprompt -alias "$1" -keyalg RSA -keysize 2048 -validity 3650 -dname "$2" \
    -keystore "$1.p12" -storetype PKCS12 -storepass $SENHA -keypass $SENHA
  keytool -exportcert -noprompt -alias "$1" -keystore "$1.p12" -storepass $SENHA -file "$1.cer"
}
gerar cliente "CN=EMPRESA EMITENTE DE TESTE LTDA:11222333000181, OU=Certificado PJ A1, O=ICP-Brasil, C=BR"
gerar servidor "CN=SEFAZ stand-in, O=Teste, C=BR"
keytool -importcert -noprompt -alias servidor -file servidor.cer -keystore confianca-cliente.p12 -storetype PKCS12 -storepass $SENHA
keytool -importcert -noprompt -alias cliente -file cliente.cer -keystore confianca-servidor.p12 -storetype PKCS12 -storepass $SENHA
# The A3 token: SoftHSM2 (a PKCS#11 token in software) in its own token directory, PIN 1234,
# holding the client key and certificate. The tests find it through SOFTHSM2_CONF.
mkdir -p softhsm/tokens
printf 'directories.tokendir = %s\nobjectstore.backend = file\nlog.level = ERROR\n' "$PWD/softhsm/tokens" > softhsm/softhsm2.conf
printf 'name = SoftHSM\nlibrary = /usr/lib/softhsm/libsofthsm2.so\n' > softhsm/pkcs11.cfg
SOFTHSM2_CONF=$PWD/softhsm/softhsm2.conf softhsm2-util --init-token --free --label nfe-teste --pin 1234 --so-pin 1234
SOFTHSM2_CONF=$PWD/softhsm/softhsm2.conf keytool -importkeystore -noprompt -srckeystore cliente.p12 -srcstoretype PKCS12 \
  -srcstorepass $SENHA -destkeystore NONE -deststoretype PKCS11 -addprovider SunPKCS11 -providerArg softhsm/pkcs11.cfg -deststorepass 1234
touch pronto
