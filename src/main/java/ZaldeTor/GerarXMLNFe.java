/*
 * Writes a complete sample NF-e, model 55, with fixed emitter, recipient and a single item to
 * NFeArq/envio/geradas and returns its path and access key. The key is built from the state code,
 * the current year and month, the fixed CNPJ, model, series, the note number, the emission type
 * and a random cNF, plus a mod-11 check digit, and the same values are written again inside ide,
 * so both must come from the same variables. tpAmb and tpEmis come from Servidores at each call,
 * and every total and the payment reuse the one computed item value.
 */
package ZaldeTor;

import RalvaNex.Servidores;
import RalvaNex.UtilXml;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Random;

//GERAR XML DE UMA NF-e (modelo 55) DE EXEMPLO: emitente, destinatário e item fixos
public class GerarXMLNFe {

    /**
     * Fixed sample values; SERIE is padded to "001" inside the key but written as "1" in the serie
     * element.
     */
    private static final String CNPJ_EMITENTE = "11222333000181";
    private static final String CNPJ_DESTINATARIO = "99888777000166";
    private static final String MODELO = "55";
    private static final String SERIE = "1";

    /**
     * Widths of the key fields: three for the series, eight for cNF and nine for the note number.
     */
    private DecimalFormat df3 = new DecimalFormat("000");
    private DecimalFormat df8 = new DecimalFormat("00000000");
    private DecimalFormat df9 = new DecimalFormat("000000000");

    public GerarXMLNFe(){}

    /**
     * Saves the NF-e and returns [0] the file path and [1] its 44-digit access key.
     */
    public ArrayList<String> envio(String cUF, String numeroNF) throws Exception {
        // The file is named only by the note number, so generating the same number again
        // overwrites it.
        String ondegerou = "NFeArq/envio/geradas/" + numeroNF + "-nfe.xml";
        // One instant feeds both the key's year-month and dhEmi, so the two always agree, even
        // across a month boundary.
        OffsetDateTime agora = OffsetDateTime.now();
        String tpAmb = Servidores.getAmbiente();
        // A null emission type from Servidores falls back to "1".
        String tpEmis = Servidores.getTipoEmissao() == null ? "1" : Servidores.getTipoEmissao();
        // nextInt(100000000) gives 0 to 99999999, padded to eight digits: 4521 becomes "00004521".
        String cNF = df8.format(new Random().nextInt(100000000));

        // chave: cUF + AAMM + CNPJ + modelo + série + número + tpEmis + cNF, e o dígito verificador
        String chave43 = cUF + agora.format(DateTimeFormatter.ofPattern("yyMM")) + CNPJ_EMITENTE + MODELO
                + df3.format(Integer.parseInt(SERIE)) + df9.format(Integer.parseInt(numeroNF)) + tpEmis + cNF;
        // The 43 characters hold when cUF has two digits and numeroNF at most nine: 2 + 4 + 14 + 2
        // + 3 + 9 + 1 + 8 = 43.
        String cDV = String.valueOf(digitoModulo11(chave43));
        // The 44-digit key also goes into the infNFe Id, prefixed with "NFe".
        String chave = chave43 + cDV;

        // item único; os totais saem dele
        BigDecimal qCom = new BigDecimal("2.0000");
        BigDecimal vUnCom = new BigDecimal("10.0000000000");
        // 2.0000 times 10.0000000000 is 20.00000000000000 with scale 14; setScale(2) gives
        // "20.00", and toPlainString keeps it free of exponent notation.
        String vProd = qCom.multiply(vUnCom).setScale(2, RoundingMode.HALF_EVEN).toPlainString();

        StringBuilder xsb = new StringBuilder();
        xsb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xsb.append("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
        xsb.append("<infNFe versao=\"4.00\" Id=\"NFe").append(chave).append("\">");
        xsb.append("<ide>");
        xsb.append("<cUF>").append(cUF).append("</cUF>");
        xsb.append("<cNF>").append(cNF).append("</cNF>");
        xsb.append("<natOp>VENDA DE MERCADORIA</natOp>");
        xsb.append("<mod>").append(MODELO).append("</mod>");
        xsb.append("<serie>").append(SERIE).append("</serie>");
        // parseInt drops leading zeros, so "0012" is written as 12 here while the key carries
        // 000000012.
        xsb.append("<nNF>").append(Integer.parseInt(numeroNF)).append("</nNF>");
        // The xxx pattern writes the offset with a colon, for example -03:00.
        xsb.append("<dhEmi>").append(agora.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"))).append("</dhEmi>");
        xsb.append("<tpNF>1</tpNF>");
        xsb.append("<idDest>1</idDest>");
        xsb.append("<cMunFG>1501402</cMunFG>");
        xsb.append("<tpImp>1</tpImp>");
        xsb.append("<tpEmis>").append(tpEmis).append("</tpEmis>");
        // cDV must equal the last digit of the key in the Id above.
        xsb.append("<cDV>").append(cDV).append("</cDV>");
        xsb.append("<tpAmb>").append(tpAmb).append("</tpAmb>");
        xsb.append("<finNFe>1</finNFe>");
        xsb.append("<indFinal>0</indFinal>");
        xsb.append("<indPres>1</indPres>");
        xsb.append("<procEmi>0</procEmi>");
        xsb.append("<verProc>1.0</verProc>");
        xsb.append("</ide>");
        xsb.append("<emit>");
        xsb.append("<CNPJ>").append(CNPJ_EMITENTE).append("</CNPJ>");
        xsb.append("<xNome>EMPRESA EMITENTE DE TESTE LTDA</xNome>");
        xsb.append("<enderEmit><xLgr>RUA DE TESTE</xLgr><nro>100</nro><xBairro>CENTRO</xBairro><cMun>1501402</cMun>");
        xsb.append("<xMun>BELEM</xMun><UF>PA</UF><CEP>66010000</CEP><cPais>1058</cPais><xPais>BRASIL</xPais></enderEmit>");
        xsb.append("<IE>151234567</IE>");
        xsb.append("<CRT>1</CRT>");
        xsb.append("</emit>");
        xsb.append("<dest>");
        xsb.append("<CNPJ>").append(CNPJ_DESTINATARIO).append("</CNPJ>");
        // Em homologação o nome do destinatário é o texto que o leiaute exige
        xsb.append("<xNome>").append(tpAmb.equals("2") ? "NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL"
                : "EMPRESA DESTINATARIA DE TESTE LTDA").append("</xNome>");
        xsb.append("<enderDest><xLgr>AVENIDA DE TESTE</xLgr><nro>200</nro><xBairro>CENTRO</xBairro><cMun>1501402</cMun>");
        xsb.append("<xMun>BELEM</xMun><UF>PA</UF><CEP>66015000</CEP><cPais>1058</cPais><xPais>BRASIL</xPais></enderDest>");
        xsb.append("<indIEDest>9</indIEDest>");
        xsb.append("</dest>");
        xsb.append("<det nItem=\"1\">");
        xsb.append("<prod>");
        xsb.append("<cProd>001</cProd><cEAN>7891910000197</cEAN><xProd>PRODUTO DE TESTE</xProd><NCM>21069090</NCM>");
        // qTrib and vUnTrib repeat the commercial quantity and price, so the tax unit matches the
        // commercial one.
        xsb.append("<CFOP>5102</CFOP><uCom>UN</uCom><qCom>").append(qCom.toPlainString()).append("</qCom>");
        xsb.append("<vUnCom>").append(vUnCom.toPlainString()).append("</vUnCom>");
        xsb.append("<vProd>").append(vProd).append("</vProd>");
        xsb.append("<cEANTrib>7891910000197</cEANTrib><uTrib>UN</uTrib><qTrib>").append(qCom.toPlainString()).append("</qTrib>");
        xsb.append("<vUnTrib>").append(vUnCom.toPlainString()).append("</vUnTrib>");
        xsb.append("<indTot>1</indTot>");
        xsb.append("</prod>");
        xsb.append("<imposto>");
        xsb.append("<ICMS><ICMSSN102><orig>0</orig><CSOSN>102</CSOSN></ICMSSN102></ICMS>");
        xsb.append("<PIS><PISNT><CST>07</CST></PISNT></PIS>");
        xsb.append("<COFINS><COFINSNT><CST>07</CST></COFINSNT></COFINS>");
        xsb.append("</imposto>");
        xsb.append("</det>");
        xsb.append("<total><ICMSTot>");
        xsb.append("<vBC>0.00</vBC><vICMS>0.00</vICMS><vICMSDeson>0.00</vICMSDeson><vFCP>0.00</vFCP>");
        xsb.append("<vBCST>0.00</vBCST><vST>0.00</vST><vFCPST>0.00</vFCPST><vFCPSTRet>0.00</vFCPSTRet>");
        // vProd, vNF and vPag all carry the item value (20.00 here) and must stay equal to it
        // whenever the item changes.
        xsb.append("<vProd>").append(vProd).append("</vProd>");
        xsb.append("<vFrete>0.00</vFrete><vSeg>0.00</vSeg><vDesc>0.00</vDesc><vII>0.00</vII><vIPI>0.00</vIPI>");
        xsb.append("<vIPIDevol>0.00</vIPIDevol><vPIS>0.00</vPIS><vCOFINS>0.00</vCOFINS><vOutro>0.00</vOutro>");
        xsb.append("<vNF>").append(vProd).append("</vNF>");
        xsb.append("</ICMSTot></total>");
        xsb.append("<transp><modFrete>9</modFrete></transp>");
        xsb.append("<pag><detPag><tPag>01</tPag><vPag>").append(vProd).append("</vPag></detPag></pag>");
        xsb.append("</infNFe>");
        xsb.append("</NFe>");

        // Saved unsigned and without a declaration-free form; signing is a later, separate step.
        UtilXml.saveXml(xsb.toString(), ondegerou);

        ArrayList<String> lista = new ArrayList<String>();
        lista.add(ondegerou);   //local gerado
        lista.add(chave);       //chave de acesso
        return lista;
    }

    // Dígito verificador da chave: pesos 2 a 9 da direita para a esquerda, módulo 11
    private static int digitoModulo11(String chave43) {
        // Example on "1234": from the right, 4×2 + 3×3 + 2×4 + 1×5 = 30, 30 % 11 = 8, so the digit
        // is 11 − 8 = 3.
        int soma = 0;
        int peso = 2;
        for (int i = chave43.length() - 1; i >= 0; i--) {
            // Each character is taken as its digit value; non-digits are not rejected and simply
            // give wrong values.
            soma += (chave43.charAt(i) - '0') * peso;
            // Weights cycle 2 to 9 and restart, so the ninth character from the right gets weight
            // 2 again.
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        // Remainders 0 and 1 would give 11 or 10, which are not single digits, so both map to 0;
        // for example "6" gives 12 % 11 = 1 and digit 0.
        return resto < 2 ? 0 : 11 - resto;
    }
}
