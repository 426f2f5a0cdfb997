/*
 * SEFAZ stand-in (test double, not a SEFAZ): a small JDK-only HTTPS server that answers the NF-e
 * and NFC-e web services the library calls, on 127.0.0.1:443 with TLS and a required client
 * certificate. It answers each SOAP 1.2 post by the root element of the message's content,
 * computing every reply from the request and from what it has recorded in memory: authorised
 * notes (signature and check digit verified), cancellations, voided ranges, the DF-e documents and
 * a small GTIN table (stubs/produtos-gtin.properties).
 *
 * Run: java stubs/java/standin/SefazStandIn.java   (after bash stubs/certificados.sh)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SefazStandIn {

    static final String NFE = "http://www.portalfiscal.inf.br/nfe";
    static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String VER_APLIC = "SEFAZ-STAND-IN";

    /** An authorised note, by its access key. */
    static class Nota {
        String chave, nProt, dhRecbto, digVal, tpAmb, nfe, emitente, destinatario;
        boolean cancelada;
        long nsu;
    }

    private final Map<String, Nota> notas = new LinkedHashMap<>();
    private final List<String[]> faixasInutilizadas = new ArrayList<>();
    private final Properties produtos = new Properties();
    private long ultimoProtocolo = 0;
    private long ultimoNsu = 0;

    /**
     * Starts the stand-in on 127.0.0.1:porta with its own certificate (keystore), requiring a
     * client certificate that truststore trusts.
     */
    public static HttpsServer iniciar(int porta, String keystore, String truststore, String senha, String tabelaGtin) throws Exception {
        SefazStandIn sefaz = new SefazStandIn();
        try (InputStream in = new FileInputStream(tabelaGtin)) {
            sefaz.produtos.load(in);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(carregar(keystore, senha), senha.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(carregar(truststore, senha));
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters sp = getSSLContext().getDefaultSSLParameters();
                sp.setNeedClientAuth(true);
                params.setSSLParameters(sp);
            }
        });
        // Every service is answered on the single path "/" and chosen by the message's root
        // element. SEFAZ publishes a separate URL for each web service.
        server.createContext("/", sefaz::tratar);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        iniciar(443, "stubs/certs/servidor.p12", "stubs/certs/confianca-servidor.p12", "nfe-teste", "stubs/produtos-gtin.properties");
        System.out.println("SEFAZ stand-in em https://127.0.0.1:443");
    }

    private static KeyStore carregar(String arquivo, String senha) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(arquivo)) {
            ks.load(in, senha.toCharArray());
        }
        return ks;
    }

    private synchronized void tratar(HttpExchange troca) {
        try {
            byte[] pedido = troca.getRequestBody().readAllBytes();
            Document soap = novoBuilder().parse(new java.io.ByteArrayInputStream(pedido));
            Element corpo = primeiroFilho((Element) soap.getElementsByTagNameNS(SOAP12, "Body").item(0));
            // The message's content, taken into a document of its own, so that its signatures are
            // checked without the SOAP envelope around them.
            Element origem = (Element) corpo.getElementsByTagNameNS(NFE, "*").item(0);
            Document doc = novoBuilder().newDocument();
            Element conteudo = (Element) doc.importNode(origem, true);
            doc.appendChild(conteudo);
            String host = String.valueOf(troca.getRequestHeaders().getFirst("Host"));
            boolean ms = host.contains(".ms.gov.br");
            String ns = corpo.getNamespaceURI();
            String resposta;
            switch (conteudo.getLocalName()) {
                case "consStatServ":
                    resposta = envolver(ms ? "nfeResultMsg" : "nfeStatusServicoNFResult", ns, statusServico(conteudo));
                    break;
                case "consSitNFe":
                    resposta = envolver(ms ? "nfeResultMsg" : "nfeConsultaNFResult", ns, consultar(conteudo));
                    break;
                case "enviNFe":
                    // Each note in the batch gets its protNFe in this same reply, whatever indSinc
                    // says. SEFAZ answers an asynchronous batch with a receipt that must be
                    // queried afterwards.
                    resposta = envolver(ms ? "nfeResultMsg" : "nfeAutorizacaoLoteResult", ns, autorizar(conteudo));
                    break;
                case "envEvento":
                    resposta = envolver(ms ? "nfeResultMsg" : "nfeRecepcaoEventoResult", ns, evento(conteudo));
                    break;
                case "inutNFe":
                    resposta = envolver(ms ? "nfeResultMsg" : "nfeInutilizacaoNFResult", ns, inutilizar(conteudo));
                    break;
                case "distDFeInt":
                    resposta = "<nfeDistDFeInteresseResponse xmlns=\"" + ns + "\">"
                            + envolver("nfeDistDFeInteresseResult", ns, distribuir(conteudo)) + "</nfeDistDFeInteresseResponse>";
                    break;
                case "consGTIN":
                    resposta = "<ccgConsGTINResponse xmlns=\"" + ns + "\">"
                            + envolver("nfeResultMsg", ns, consultarGtin(conteudo)) + "</ccgConsGTINResponse>";
                    break;
                default:
                    throw new IllegalArgumentException("Servico desconhecido: " + conteudo.getLocalName());
            }
            responder(troca, 200, "<soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>" + resposta + "</soap:Body></soap:Envelope>");
        } catch (Exception e) {
            try {
                responder(troca, 500, "<soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body><soap:Fault><soap:Code><soap:Value>soap:Receiver"
                        + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"pt\">" + escapar(String.valueOf(e.getMessage()))
                        + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>");
            } catch (Exception ignorada) {
                troca.close();
            }
        }
    }

    private static void responder(HttpExchange troca, int status, String xml) throws Exception {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envolver(String elemento, String ns, String conteudo) {
        return "<" + elemento + " xmlns=\"" + ns + "\">" + conteudo + "</" + elemento + ">";
    }

    // ---------------------------------------------------------------- services

    private String statusServico(Element req) {
        return "<retConsStatServ versao=\"4.00\" xmlns=\"" + NFE + "\"><tpAmb>" + texto(req, "tpAmb") + "</tpAmb><verAplic>" + VER_APLIC
                + "</verAplic><cStat>107</cStat><xMotivo>Servico em Operacao</xMotivo><cUF>" + texto(req, "cUF") + "</cUF><dhRecbto>"
                + agora() + "</dhRecbto><tMed>1</tMed></retConsStatServ>";
    }

    /**
     * The notes are not checked against the XSD layout, so a schema error that SEFAZ would reject
     * is still authorised here if the signature and check digit pass.
     */
    private String autorizar(Element lote) throws Exception {
        StringBuilder prot = new StringBuilder();
        String tpAmb = "";
        for (Element nfe : filhos(lote, "NFe")) {
            Element inf = (Element) nfe.getElementsByTagNameNS(NFE, "infNFe").item(0);
            String chave = inf.getAttribute("Id").replace("NFe", "");
            tpAmb = texto(inf, "tpAmb");
            String[] assinatura = verificarAssinatura(nfe, inf);
            String cStat, xMotivo;
            Nota nota = null;
            if (assinatura == null) {
                cStat = "297";
                xMotivo = "Rejeicao: Assinatura difere do calculado";
            } else if (!digitoChaveValido(chave)) {
                cStat = "236";
                xMotivo = "Rejeicao: Chave de Acesso com digito verificador invalido";
            } else if (notas.containsKey(chave)) {
                cStat = "204";
                xMotivo = "Rejeicao: Duplicidade de NF-e [nProt:" + notas.get(chave).nProt + "]";
            } else {
                cStat = "100";
                xMotivo = "Autorizado o uso da NF-e";
                nota = new Nota();
                nota.chave = chave;
                nota.nProt = novoProtocolo(chave);
                nota.dhRecbto = agora();
                nota.digVal = assinatura[0];
                nota.tpAmb = tpAmb;
                nota.nfe = serializar(nfe);
                nota.emitente = texto((Element) inf.getElementsByTagNameNS(NFE, "emit").item(0), "CNPJ");
                Node dest = inf.getElementsByTagNameNS(NFE, "dest").item(0);
                nota.destinatario = dest == null ? null : texto((Element) dest, "CNPJ");
                nota.nsu = ++ultimoNsu;
                notas.put(chave, nota);
            }
            prot.append(nota != null ? protNFe(nota, cStat, xMotivo)
                    : "<protNFe versao=\"4.00\"><infProt><tpAmb>" + tpAmb + "</tpAmb><verAplic>" + VER_APLIC + "</verAplic><chNFe>" + chave
                    + "</chNFe><dhRecbto>" + agora() + "</dhRecbto>" + (assinatura == null ? "" : "<digVal>" + assinatura[0] + "</digVal>")
                    + "<cStat>" + cStat + "</cStat><xMotivo>" + xMotivo + "</xMotivo></infProt></protNFe>");
        }
        return "<retEnviNFe versao=\"4.00\" xmlns=\"" + NFE + "\"><tpAmb>" + tpAmb + "</tpAmb><verAplic>" + VER_APLIC
                + "</verAplic><cStat>104</cStat><xMotivo>Lote processado</xMotivo><dhRecbto>" + agora() + "</dhRecbto>" + prot + "</retEnviNFe>";
    }

    private static String protNFe(Nota nota, String cStat, String xMotivo) {
        return "<protNFe versao=\"4.00\"><infProt Id=\"ID" + nota.nProt + "\"><tpAmb>" + nota.tpAmb + "</tpAmb><verAplic>" + VER_APLIC
                + "</verAplic><chNFe>" + nota.chave + "</chNFe><dhRecbto>" + nota.dhRecbto + "</dhRecbto><nProt>" + nota.nProt
                + "</nProt><digVal>" + nota.digVal + "</digVal><cStat>" + cStat + "</cStat><xMotivo>" + xMotivo + "</xMotivo></infProt></protNFe>";
    }

    private String consultar(Element req) {
        String chave = texto(req, "chNFe");
        Nota nota = notas.get(chave);
        String tpAmb = texto(req, "tpAmb");
        String situacao;
        if (nota == null) {
            situacao = "<cStat>217</cStat><xMotivo>Rejeicao: NF-e nao consta na base de dados da SEFAZ</xMotivo>";
        } else if (nota.cancelada) {
            situacao = "<cStat>101</cStat><xMotivo>Cancelamento de NF-e homologado</xMotivo>";
        } else {
            situacao = "<cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo>";
        }
        return "<retConsSitNFe versao=\"4.00\" xmlns=\"" + NFE + "\"><tpAmb>" + tpAmb + "</tpAmb><verAplic>" + VER_APLIC + "</verAplic>"
                + situacao + "<cUF>" + chave.substring(0, Math.min(2, chave.length())) + "</cUF><dhRecbto>" + agora() + "</dhRecbto><chNFe>" + chave
                + "</chNFe>" + (nota == null ? "" : protNFe(nota, "100", "Autorizado o uso da NF-e")) + "</retConsSitNFe>";
    }

    private String evento(Element envEvento) throws Exception {
        StringBuilder ret = new StringBuilder();
        String tpAmb = "";
        String cOrgao = "";
        for (Element evento : filhos(envEvento, "evento")) {
            Element inf = (Element) evento.getElementsByTagNameNS(NFE, "infEvento").item(0);
            tpAmb = texto(inf, "tpAmb");
            cOrgao = texto(inf, "cOrgao");
            String chave = texto(inf, "chNFe");
            String tpEvento = texto(inf, "tpEvento");
            Nota nota = notas.get(chave);
            String cStat, xMotivo;
            if (verificarAssinatura(evento, inf) == null) {
                cStat = "297";
                xMotivo = "Rejeicao: Assinatura difere do calculado";
            } else if (tpEvento.startsWith("2102")) {
                cStat = "135";
                xMotivo = "Evento registrado e vinculado a NF-e";
            } else if (!tpEvento.equals("110111") && !tpEvento.equals("110110")) {
                cStat = "491";
                xMotivo = "Rejeicao: O tpEvento informado invalido";
            } else if (nota == null) {
                cStat = "494";
                xMotivo = "Rejeicao: Chave de Acesso inexistente";
            } else if (nota.cancelada) {
                cStat = "218";
                xMotivo = "Rejeicao: NF-e ja esta cancelada na base de dados da SEFAZ";
            } else if (tpEvento.equals("110111") && !nota.nProt.equals(texto(inf, "nProt"))) {
                cStat = "222";
                xMotivo = "Rejeicao: Protocolo de Autorizacao de Uso difere do cadastrado";
            } else {
                cStat = "135";
                xMotivo = "Evento registrado e vinculado a NF-e";
                nota.cancelada = tpEvento.equals("110111");
            }
            ret.append("<retEvento versao=\"1.00\"><infEvento><tpAmb>").append(tpAmb).append("</tpAmb><verAplic>").append(VER_APLIC)
                    .append("</verAplic><cOrgao>").append(cOrgao).append("</cOrgao><cStat>").append(cStat).append("</cStat><xMotivo>")
                    .append(xMotivo).append("</xMotivo><chNFe>").append(chave).append("</chNFe><tpEvento>").append(tpEvento)
                    .append("</tpEvento><nSeqEvento>").append(texto(inf, "nSeqEvento")).append("</nSeqEvento><dhRegEvento>").append(agora())
                    .append("</dhRegEvento>").append(cStat.equals("135") ? "<nProt>" + novoProtocolo(chave) + "</nProt>" : "")
                    .append("</infEvento></retEvento>");
        }
        return "<retEnvEvento versao=\"1.00\" xmlns=\"" + NFE + "\"><idLote>" + texto(envEvento, "idLote") + "</idLote><tpAmb>" + tpAmb
                + "</tpAmb><verAplic>" + VER_APLIC + "</verAplic><cOrgao>" + cOrgao + "</cOrgao><cStat>128</cStat><xMotivo>Lote de Evento Processado</xMotivo>"
                + ret + "</retEnvEvento>";
    }

    private String inutilizar(Element inutNFe) throws Exception {
        Element inf = (Element) inutNFe.getElementsByTagNameNS(NFE, "infInut").item(0);
        String[] faixa = {texto(inf, "CNPJ"), texto(inf, "mod"), texto(inf, "serie"), texto(inf, "ano"), texto(inf, "nNFIni"), texto(inf, "nNFFin")};
        String cStat, xMotivo, nProt = null;
        if (verificarAssinatura(inutNFe, inf) == null) {
            cStat = "297";
            xMotivo = "Rejeicao: Assinatura difere do calculado";
        } else if (faixasInutilizadas.stream().anyMatch(f -> sobrepoe(f, faixa))) {
            cStat = "256";
            xMotivo = "Rejeicao: Uma NF-e da faixa ja esta inutilizada na Base de dados da SEFAZ";
        } else {
            faixasInutilizadas.add(faixa);
            nProt = novoProtocolo(texto(inf, "cUF"));
            cStat = "102";
            xMotivo = "Inutilizacao de numero homologado";
        }
        return "<retInutNFe versao=\"4.00\" xmlns=\"" + NFE + "\"><infInut><tpAmb>" + texto(inf, "tpAmb") + "</tpAmb><verAplic>" + VER_APLIC
                + "</verAplic><cStat>" + cStat + "</cStat><xMotivo>" + xMotivo + "</xMotivo><cUF>" + texto(inf, "cUF") + "</cUF><ano>" + faixa[3]
                + "</ano><CNPJ>" + faixa[0] + "</CNPJ><mod>" + faixa[1] + "</mod><serie>" + faixa[2] + "</serie><nNFIni>" + faixa[4]
                + "</nNFIni><nNFFin>" + faixa[5] + "</nNFFin><dhRecbto>" + agora() + "</dhRecbto>" + (nProt == null ? "" : "<nProt>" + nProt + "</nProt>")
                + "</infInut></retInutNFe>";
    }

    // Same CNPJ, model, series and year, and the number ranges meet.
    private static boolean sobrepoe(String[] a, String[] b) {
        for (int i = 0; i < 4; i++) {
            if (Long.parseLong(a[i]) != Long.parseLong(b[i])) {
                return false;
            }
        }
        return Long.parseLong(a[4]) <= Long.parseLong(b[5]) && Long.parseLong(b[4]) <= Long.parseLong(a[5]);
    }

    private String distribuir(Element req) throws Exception {
        String cnpj = texto(req, "CNPJ");
        List<Nota> achadas = new ArrayList<>();
        String ultNSU = null;
        for (Nota nota : notas.values()) {
            if (!cnpj.equals(nota.emitente) && !cnpj.equals(nota.destinatario)) {
                continue;
            }
            if (req.getElementsByTagNameNS(NFE, "distNSU").getLength() > 0) {
                ultNSU = texto(req, "ultNSU");
                if (nota.nsu > Long.parseLong(ultNSU) && achadas.size() < 50) {
                    achadas.add(nota);
                }
            } else if (req.getElementsByTagNameNS(NFE, "consNSU").getLength() > 0) {
                if (nota.nsu == Long.parseLong(texto(req, "NSU"))) {
                    achadas.add(nota);
                }
            } else if (nota.chave.equals(texto(req, "chNFe"))) {
                achadas.add(nota);
            }
        }
        StringBuilder lote = new StringBuilder();
        long ult = ultNSU == null ? 0 : Long.parseLong(ultNSU);
        for (Nota nota : achadas) {
            // The recipient CNPJ gets the full nfeProc as well. SEFAZ distributes only a summary
            // (resNFe) to the recipient until the recipient has manifested on the note.
            String proc = "<nfeProc versao=\"4.00\" xmlns=\"" + NFE + "\">" + nota.nfe + protNFe(nota, "100", "Autorizado o uso da NF-e") + "</nfeProc>";
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zip)) {
                gz.write(proc.getBytes(StandardCharsets.UTF_8));
            }
            lote.append("<docZip NSU=\"").append(String.format("%015d", nota.nsu)).append("\" schema=\"procNFe_v4.00.xsd\">")
                    .append(Base64.getEncoder().encodeToString(zip.toByteArray())).append("</docZip>");
            ult = Math.max(ult, nota.nsu);
        }
        return "<retDistDFeInt versao=\"1.01\" xmlns=\"" + NFE + "\"><tpAmb>" + texto(req, "tpAmb") + "</tpAmb><verAplicDistDFe>" + VER_APLIC
                + "</verAplicDistDFe>" + (achadas.isEmpty() ? "<cStat>137</cStat><xMotivo>Nenhum documento localizado</xMotivo>"
                : "<cStat>138</cStat><xMotivo>Documento localizado</xMotivo>") + "<dhResp>" + agora() + "</dhResp><ultNSU>" + String.format("%015d", ult)
                + "</ultNSU><maxNSU>" + String.format("%015d", ultimoNsu) + "</maxNSU>"
                + (achadas.isEmpty() ? "" : "<loteDistDFeInt>" + lote + "</loteDistDFeInt>") + "</retDistDFeInt>";
    }

    private String consultarGtin(Element req) {
        String gtin = texto(req, "GTIN");
        String corpo;
        if (!gtin.matches("[0-9]{8}|[0-9]{12,14}") || !digitoGtinValido(gtin)) {
            corpo = "<cStat>9491</cStat><xMotivo>Rejeicao: GTIN com digito verificador invalido</xMotivo>";
        } else if (produtos.getProperty(gtin) == null) {
            corpo = "<cStat>9492</cStat><xMotivo>Rejeicao: GTIN nao encontrado no cadastro</xMotivo>";
        } else {
            corpo = "<cStat>9490</cStat><xMotivo>Consulta realizada com sucesso</xMotivo><GTIN>" + gtin + "</GTIN><tpGTIN>" + gtin.length()
                    + "</tpGTIN><xProd>" + escapar(produtos.getProperty(gtin)) + "</xProd>";
        }
        return "<retConsGTIN versao=\"1.00\" xmlns=\"" + NFE + "\"><verAplic>" + VER_APLIC + "</verAplic>" + corpo + "<dhResp>" + agora()
                + "</dhResp></retConsGTIN>";
    }

    // ---------------------------------------------------------------- rules

    /**
     * Verifies the enveloped signature of assinado (whose Signature is a child of pai) with the
     * certificate in its KeyInfo; returns [DigestValue in base64], or null when it does not verify.
     */
    public static String[] verificarAssinatura(Element pai, Element assinado) {
        try {
            Element sig = null;
            for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && DS.equals(n.getNamespaceURI()) && "Signature".equals(n.getLocalName())) {
                    sig = (Element) n;
                }
            }
            if (sig == null) {
                return null;
            }
            assinado.setIdAttribute("Id", true);
            DOMValidateContext ctx = new DOMValidateContext(new SeletorX509(), sig);
            // The layout's SHA-1 is refused under secure validation.
            ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            XMLSignature assinatura = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx);
            if (!assinatura.validate(ctx)) {
                return null;
            }
            Reference ref = (Reference) assinatura.getSignedInfo().getReferences().get(0);
            return new String[]{Base64.getEncoder().encodeToString(ref.getDigestValue())};
        } catch (Exception e) {
            return null;
        }
    }

    static class SeletorX509 extends KeySelector {
        @Override
        public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context) {
            for (Object dado : keyInfo.getContent()) {
                if (dado instanceof X509Data) {
                    for (Object cert : ((X509Data) dado).getContent()) {
                        if (cert instanceof X509Certificate) {
                            Key chave = ((X509Certificate) cert).getPublicKey();
                            return () -> chave;
                        }
                    }
                }
            }
            throw new IllegalArgumentException("KeyInfo sem certificado X509");
        }
    }

    // Modulo 11 with weights 2 to 9 from the right; a remainder of 0 or 1 gives 0.
    static boolean digitoChaveValido(String chave) {
        if (!chave.matches("[0-9]{44}")) {
            return false;
        }
        int soma = 0;
        for (int i = 42, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
            soma += (chave.charAt(i) - '0') * peso;
        }
        int dv = soma % 11 < 2 ? 0 : 11 - soma % 11;
        return dv == chave.charAt(43) - '0';
    }

    // GS1: weights 3 and 1 alternating from the right, the check digit completing to a multiple of 10.
    static boolean digitoGtinValido(String gtin) {
        int soma = 0;
        for (int i = gtin.length() - 2, peso = 3; i >= 0; i--, peso = 4 - peso) {
            soma += (gtin.charAt(i) - '0') * peso;
        }
        return (10 - soma % 10) % 10 == gtin.charAt(gtin.length() - 1) - '0';
    }

    // ---------------------------------------------------------------- helpers

    // 15 digits: type 1, the state, the year and a sequence.
    private String novoProtocolo(String chave) {
        String uf = chave.length() >= 2 ? chave.substring(0, 2) : "91";
        return String.format("1%s%s%010d", uf, OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yy")), ++ultimoProtocolo);
    }

    private static String agora() {
        return OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
    }

    private static javax.xml.parsers.DocumentBuilder novoBuilder() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder();
    }

    private static Element primeiroFilho(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("Elemento vazio: " + e.getLocalName());
    }

    private static List<Element> filhos(Element e, String nome) {
        List<Element> lista = new ArrayList<>();
        NodeList nl = e.getElementsByTagNameNS(NFE, nome);
        for (int i = 0; i < nl.getLength(); i++) {
            lista.add((Element) nl.item(i));
        }
        return lista;
    }

    private static String texto(Element e, String nome) {
        Node n = e.getElementsByTagNameNS(NFE, nome).item(0);
        return n == null ? "" : n.getTextContent().trim();
    }

    private static String serializar(Node no) throws Exception {
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(no), new StreamResult(sw));
        return sw.toString();
    }

    private static String escapar(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
