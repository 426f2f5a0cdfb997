/*
 * Exemplo (não é teste): emite uma NFC-e pelo NFCeTransmissao a partir do documento nfce-exemplo.xml
 * (modelo 65, infNFeSupl com qrCode vazio), imprime o resultado de cada passo e consulta a chave com
 * NFCeConsultar. Contra o SEFAZ stand-in: bash stubs/rodar.sh exemplos/ExemploNFCe.java
 */
import IxriTra.NFCeConsultar;
import IxriTra.NFCeTransmissao;
import RalvaNex.Servidores;
import br.inf.portalfiscal.NfeConsulta4.TRetConsSitNFe;
import br.inf.portalfiscal.nfe.TRetEnviNFe;

import java.util.List;

public class ExemploNFCe {

    public static void main(String[] args) throws Exception {
        // Ambiente "2" is the value GerarXMLNFe treats as homologação, and cUf "15" equals the
        // key's first two digits, which the event builders take as the state.
        Servidores.setAmbiente("2");
        Servidores.setSenha("SENHA_CERTIFICADO");
        Servidores.setTipoCertificado("A1");
        Servidores.setcUf("15");
        Servidores.setCertificado("C:\\certificado-teste.pfx");

        // The same numero goes to assinar, inseriTagQrCode and transmitir, and the same chave to
        // the QR Code text, transmitir and consultar, so every step refers to one note.
        String numero = "1";
        String chave = "15261211222333000181650010000000011000001235";
        NFCeTransmissao nfce = new NFCeTransmissao();

        System.out.println("====================ASSINAR");
        // The relative path is resolved from the working directory, so the example must run from
        // the project root.
        List<String> assinado = nfce.assinar("exemplos/nfce-exemplo.xml", numero);
        System.out.println(assinado.get(0));

        System.out.println("====================QRCODE");
        String comQrCode = nfce.inseriTagQrCode(assinado.get(1),
                "https://www.sefa.pa.gov.br/nfce/qrcode?p=" + chave + "|2|2|1", numero);
        // If either tag were missing, indexOf would return -1 and substring would throw.
        System.out.println(comQrCode.substring(comQrCode.indexOf("<infNFeSupl>"), comQrCode.indexOf("</infNFeSupl>")));

        System.out.println("====================VALIDAR");
        for (String s : nfce.validar(assinado.get(0))) {
            System.out.println(s);
        }

        System.out.println("====================TRANSMITIR");
        TRetEnviNFe ret = nfce.transmitir(comQrCode, numero, chave);
        // A null reply means transmission produced no return object; getMsg holds the reason.
        if (ret == null) {
            System.out.println(nfce.getMsg());
        } else {
            System.out.println(ret.getCStat() + " - " + ret.getXMotivo());
            System.out.println(ret.getProtNFe().getInfProt().getCStat() + " - " + ret.getProtNFe().getInfProt().getXMotivo()
                    + " nProt:" + ret.getProtNFe().getInfProt().getNProt());
            System.out.println(nfce.getXmlNFeProc());
        }

        System.out.println("====================CONSULTAR");
        // Queries the status of the same key after the transmission attempt, whatever its outcome.
        TRetConsSitNFe consulta = new NFCeConsultar().consultar(chave);
        System.out.println(consulta.getCStat() + " - " + consulta.getXMotivo());
    }
}
